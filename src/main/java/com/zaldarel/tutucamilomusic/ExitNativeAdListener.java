/*
 * Receives a loaded native ad and shows it in the exit screen's template view, looking that view
 * up again on each load.
 */
package com.zaldarel.tutucamilomusic;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

class ExitNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final ExitActivity activity;

    ExitNativeAdListener(ExitActivity activity) {
        this.activity = activity;
    }

    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // An empty builder gives the template's default styling.
        NativeTemplateStyle styles = (new NativeTemplateStyle.Builder()).build();
        TemplateView templateView = (TemplateView)this.activity.findViewById(R.id.my_template);
        // The styles are set on the template before the ad is bound to it.
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
