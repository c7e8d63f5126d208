/*
 * Shows the old-photo repair result through the age-change screen, supplying its title, a result
 * that is already made and the effect call to run otherwise. The launching screen must set
 * repairResult or sourceBitmap before calling startActivity, because this screen reads them only
 * from these static fields and the intent carries just the repaired flag.
 */
package com.vr9.cv62.tvl.template.oldphoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.AgeChangeActivity;

import app.core.repair.task.PhotoRepairer;
import app.core.util.AppUtils;
import app.core.util.BitmapEncoder;

/**
 * The repaired old photo: repairResult when the camera screen got it repaired, otherwise
 * sourceBitmap is repaired here under the same first-use and Pro rule as the age change.
 */
public class OldPhotoActivity extends AgeChangeActivity {

    /** The repaired photo, Base64. */
    public static String repairResult;
    /** The photo still to repair. */
    public static Bitmap sourceBitmap;

    public static void startActivity(Activity from, String label, boolean repaired) {
        from.startActivity(new Intent(from, OldPhotoActivity.class).putExtra("repaired", repaired));
    }

    @Override
    protected String title() {
        return getString(R.string.effect_repair);
    }

    @Override
    protected byte[] freshResult() {
        // Decodes repairResult only when the launch intent has repaired set to true. With the
        // extra absent or false it returns null and never reads repairResult.
        return getIntent().getBooleanExtra("repaired", false) ? Base64.decode(repairResult, Base64.DEFAULT) : null;
    }

    @Override
    protected String effect() {
        // Compresses sourceBitmap, encodes it as Base64 and hands it to PhotoRepairer.repair,
        // returning that call's string. sourceBitmap must be set before this runs.
        return PhotoRepairer.repair(BitmapEncoder.encodeBase64(AppUtils.compressBitmap(sourceBitmap)));
    }
}
