/*
 * Fills the native ad template inside an ad row's layout once the ad loader delivers an ad, using
 * default template styles.
 */
package app.adapters;

import android.view.View;

import com.zaldarel.tutucamilomusic.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    final SongAdapter.AdHolder holder;
    final View view;

    NativeAdLoadedListener(SongAdapter.AdHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder()
                .build();

        // The template is looked up in the row view passed at construction, so the ad lands in the
        // row that requested it.
        TemplateView template = view.findViewById(R.id.my_template);
        template.setStyles(styles);
        template.setNativeAd(nativeAd);
    }
}
