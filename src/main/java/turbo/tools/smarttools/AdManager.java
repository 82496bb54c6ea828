/*
 * Wraps Google Mobile Ads loading and showing around one shared interstitial field.
 * RequestInterstitial builds a fresh interstitial and starts loading it, and ShowInterstitial
 * shows it only once loading has finished. RequestBanner loads a plain request into a banner view
 * that the caller supplies. Each request replaces the previous interstitial instance, so a show
 * only acts on the latest one.
 */
package turbo.tools.smarttools;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    /**
     * Null until the first RequestInterstitial call; ShowInterstitial does nothing while it is
     * null.
     */
    InterstitialAd interstitialAd = null;

    public void RequestInterstitial(Context context)
    {
        // Any exception is swallowed and leaves no ad ready to show; ShowInterstitial checks for
        // that before showing.
        try
        {
            interstitialAd = new InterstitialAd(context);
            // The ad unit id comes from the string resource R.string.full.
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
        catch (Exception e)
        {

        }
    }

    public void RequestBanner(AdView view)
    {
        try {
            view.loadAd( new AdRequest.Builder().build());
        }
        catch (Exception e)
        {
        }


    }

    public void ShowInterstitial(){
        try{
            // isLoaded stays false while a load is still in progress, so calling show straight
            // after a request displays nothing.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();

                // The listener is attached after show, and its onAdClosed only calls the
                // superclass.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed()
                    {
                        super.onAdClosed();

                    }
                });
            }
        }catch (Exception e){
        }
    }
}
