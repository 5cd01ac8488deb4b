package com.google.android.ads.nativetemplates;

/**
 * Stand-in for the Google native-ads templates' NativeTemplateStyle: the default style.
 */
public class NativeTemplateStyle {

    NativeTemplateStyle() {
    }

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
