/*
 * Holds a fixed list of dependency declarations as plain text. Each string is one Gradle line with
 * its leading four-space indent kept. Nothing here parses or checks the strings, and they stay in
 * the order written.
 */
package app.core;

/**
 * The class is final and has no instance state, so it acts only as a holder for the static array.
 */
public final class Dependencies {
    /**
     * The final modifier fixes only the reference; the array is public, so any code can overwrite
     * its elements at run time. The entries mix several forms: quoted coordinates, a
     * group/name/version form, a files() form for a local jar, and a fileTree include for jars and
     * aars under libs. Each string is the exact text of a line, so any matching against it must
     * allow for the leading spaces and the quotes.
     */
    public static final String[] dependencies = {
            "    implementation fileTree(include: ['*.jar', '*.aar'], dir: 'libs')",
            "    implementation 'androidx.appcompat:appcompat:1.1.0'",
            "    implementation 'androidx.constraintlayout:constraintlayout:1.1.3'",
            "    implementation 'androidx.legacy:legacy-support-v4:1.0.0'",
            "    implementation 'org.litepal.android:core:2.0.0'",
            "    implementation 'androidx.multidex:multidex:2.0.1'",
            "    implementation 'androidx.recyclerview:recyclerview:1.1.0'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiPay_cn:2.0.5'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiSdk_cn:3.0.0'",
            "    implementation 'com.gitee.dvoyages:Android_BafenyiAd_cn:3.2.3'",
            "    implementation 'com.jakewharton:butterknife:10.1.0'",
            "    implementation 'com.trello:rxlifecycle-components:0.6.1'",
            "    implementation 'com.github.bumptech.glide:glide:4.11.0'",
            "    implementation 'com.daimajia.easing:library:2.0@aar'",
            "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
            "    implementation 'com.github.zj565061763:switchbutton:1.3.0-rc1'",
            "    implementation 'com.alibaba:fastjson:1.2.56'",
            "    implementation 'com.github.goweii:AnyLayer:2.5.0'",
            "    implementation 'com.tencent.bugly:crashreport:4.0.4'",
            "    implementation 'com.xw.repo:bubbleseekbar:3.20-lite'",
            "    implementation 'com.github.open-android:WheelPicker:v1.0.0'",
            "    implementation 'com.sothree.slidinguppanel:library:3.4.0'",
            "    implementation 'com.muddzdev:styleabletoast:2.2.3'",
            "    implementation 'com.ms:Banner-androidx:2.3.17'",
            "    implementation 'jp.wasabeef:glide-transformations:4.0.1'",
            "    implementation 'com.yanzhenjie.recyclerview:support:1.3.2'",
            "    implementation 'com.daimajia.easing:library:2.0@aar'",
            "    implementation 'com.daimajia.androidanimations:library:2.3@aar'",
            "    implementation 'com.aliyun.dpa:oss-android-sdk:+'",
            "    implementation 'com.plattysoft.leonids:LeonidsLib:1.3.2'",
            "    implementation 'com.ifadai:particlesmasher:1.0.1'",
            "    implementation 'org.greenrobot:eventbus:3.2.0'",
            "    implementation 'com.github.smarxpan:NotchScreenTool:0.0.1'",
            "    implementation 'pl.droidsonroids.gif:android-gif-drawable:1.2.19'",
            "    implementation 'com.pnikosis:materialish-progress:1.7'",
            "    implementation 'com.airbnb.android:lottie:3.6.1'",
            "    implementation 'com.google.android.material:material:1.1.0'",
            "    implementation group: 'xerces', name: 'xercesImpl', version: '2.11.0'",
            "    implementation 'org.apache.commons:commons-lang3:3.10'",
            "    implementation 'com.google.protobuf:protobuf-java:3.12.4'",
            "    implementation 'com.googlecode.protobuf-java-format:protobuf-java-format:1.2'",
            "    implementation('org.apache.httpcomponents:httpmime:4.3.6') {",
            "    implementation 'org.apache.httpcomponents:httpclient-android:4.3.5.1'",
            "    implementation 'com.alibaba:fastjson:1.2.75'",
            "    implementation files('libs/isoparser-1.0.6.jar')",
            "        if (line.contains('implementation')) {"
    };
}
