/*
 * Shows an explanation dialog before a permission request and reports the user's choice through
 * DialogActionListener. The integer type selects both the dialog text and a SPUtils boolean flag.
 * For each type listed in the gate, the flag records that the explanation has been shown. A later
 * call with the same type only toasts a hint to enable the permission in system settings, then
 * returns without showing the dialog or calling the listener. Touching outside the dialog and
 * pressing back are both disabled, so the two buttons are the only way to close it.
 */
package app.core.permission;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 权限对话框
 */
public  class  PermissionDialog {




    /**
     * The flag is written before the dialog appears, so refusing or just viewing the dialog still
     * counts as shown. Types outside the listed values, such as 0, skip the gate and show the
     * dialog on every call.
     */
    public static void showPermissionDialog(Context context,int type,DialogActionListener listener) {
        // 每种权限说明只弹一次，再次请求时提示去系统设置开启
        if (type == 1 || type == 11 || type == 111 || type == 112 || type == 114) {
            // Camera types put an extra 1 in their key. For example, type 1 uses "permission11"
            // and type 11 uses "permission111", so none of these keys matches a key used by the
            // other branches.
            if (SPUtils.getInstance().getBoolean("permission1" + type, false)){
                ToastUtils.showLong("请到系统设置开启相机权限");
                return;
            }
            SPUtils.getInstance().put("permission1" + type, true);
        } else if (type == 2 || type == 23 || type == 25) {
            // Storage types 2, 23 and 25 each keep their own flag, such as "permission23". Showing
            // one of these explanations does not suppress the others.
            if (SPUtils.getInstance().getBoolean("permission" + type, false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission" + type, true);
        } else if (type == 3) {
            // Types 3 to 8 and 21, 22 and 24 follow the same check-then-set pattern, each under
            // "permission" plus its type number.
            if (SPUtils.getInstance().getBoolean("permission3", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission3", true);
        } else if (type == 4) {
            if (SPUtils.getInstance().getBoolean("permission4", false)){
                ToastUtils.showLong("请到系统设置开启相机权限");
                return;
            }
            SPUtils.getInstance().put("permission4", true);
        } else if (type == 5) {
            if (SPUtils.getInstance().getBoolean("permission5", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission5", true);
        } else if (type == 6) {
            if (SPUtils.getInstance().getBoolean("permission6", false)){
                ToastUtils.showLong("请到系统设置开启相机权限");
                return;
            }
            SPUtils.getInstance().put("permission6", true);
        } else if (type == 7) {
            if (SPUtils.getInstance().getBoolean("permission7", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission7", true);
        } else if (type == 8) {
            if (SPUtils.getInstance().getBoolean("permission8", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission8", true);
        } else if (type == 21) {
            if (SPUtils.getInstance().getBoolean("permission21", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission21", true);
        } else if (type == 22) {
            if (SPUtils.getInstance().getBoolean("permission22", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission22", true);
        } else if (type == 24) {
            if (SPUtils.getInstance().getBoolean("permission24", false)){
                ToastUtils.showLong("请到系统设置开启存储权限");
                return;
            }
            SPUtils.getInstance().put("permission24", true);
        }

        //权限弹窗
        AnyLayer.with(context)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                //整页背景颜色
                .backgroundColorInt(context.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    // The dialog content fades in and out instead of using the library's default
                    // content animation.
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.tvKnow, (anyLayer, v) -> listener.onConfirm())
                .onClickToDismiss(R.id.tvRefuse, (anyLayer, v) -> listener.onCancel())
                .bindData(anyLayer1 -> {
                    // Views are fetched from the layer inside bindData. A type that matches no
                    // branch below leaves tvContent with whatever text the layout provides.
                    TextView tvContent = (TextView) anyLayer1.getView(R.id.tvContent);
                            // Type 0 explains both storage and phone-state access in one message.
                            // Because it is not gated above, it appears on every call.
                            if (type == 0) {
                                tvContent.setText("存储权限："
                                        + "用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。"

                                        + "\n\n"

                                        + "读取电话状态权限："
                                        + "用于综合判断检测及防范安全事件、诈骗检测、存档和备份。将会读取您的个人常用设备信息（IMEI/Mac/android ID/IDFA/OPENUDID/GUID/SIM 卡 IMSI 信息/设备硬件序列号/已安装应用列表）；如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您的继续使用。");
                            } else if (type == 1 || type == 11 || type == 111 || type == 112 || type == 114) {
                                // All five camera types from the gate share this text.
                                tvContent.setText("相机权限：用于拍摄图片以制作证件照" + "\n");
                            } else if (type == 2 || type == 23 || type == 25) {
                                tvContent.setText("存储权限：用于您从相册选取照片制作证件照以及将制作的证件照保存至系统相册；" + "\n\n");
                            } else if (type == 6) {
                                tvContent.setText("相机权限：用于拍摄图片以实现功能" + "\n");
                            } else if (type == 4) {
                                tvContent.setText("相机权限：用于拍摄图片以制作模板" + "\n");
                            } else if (type == 22) {
                                tvContent.setText("存储权限：用于您将制作的证件照保存至系统相册；" + "\n\n");
                            } else if (type == 8 || type == 24) {
                                tvContent.setText("存储权限：用于您将特效图片的分享以及保存至系统相册；" + "\n\n");
                            } else if (type == 5 || type == 7) {
                                tvContent.setText("存储权限：用于您从相册选取照片以及将特效图片保存至系统相册；" + "\n\n");
                            } else if (type == 3) {
                                tvContent.setText("存储权限：用于您从相册选取照片进行模板制作以及将制作的模板保存至系统相册；" + "\n\n");
                            }

                    // Both buttons already dismiss the layer and call the listener through
                    // onClickToDismiss. Here they only receive the press-scale feedback.
                    TextView tvKnow = (TextView) anyLayer1.getView(R.id.tvKnow);
                    TextView tvRefuse = (TextView) anyLayer1.getView(R.id.tvRefuse);
                    applyTouchScaleEffect(tvRefuse);
                    applyTouchScaleEffect(tvKnow);
                })
                .show()
                ;
    }

    /**
     * Receives the result of the two dialog buttons: onConfirm for tvKnow and onCancel for
     * tvRefuse. Neither method is called when the gate returns early with a toast.
     */
    public interface DialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * 设置按下和抬起时的缩小和恢复效果
     *
     * @param view 要应用效果的 View
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyTouchScaleEffect(View view) {
        // The touch listener only animates the view's scale. It runs alongside the view's click
        // handling rather than replacing it.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按下时缩小到 0.9 倍
                    v.animate().scaleX(0.90f).scaleY(0.90f).setDuration(50).start();
                    break;
                case MotionEvent.ACTION_UP:
                    // 抬起时恢复为原始大小 1.0 倍
                    v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs and the onClickToDismiss handlers still fire.
            return false;
        });
    }
}
