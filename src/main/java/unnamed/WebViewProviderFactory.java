package unnamed;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Interface for getting instances of the support library classes from the provider.
 */
public interface WebViewProviderFactory {
    /**
     * Returns the feature names reported by the provider.
     */
    String[] getWebViewFeatures();

    /**
     * Returns the provider-side boundary object for the given WebView.
     */
    WebViewProviderBoundaryInterface createWebView(WebView w);

    StaticsBoundaryInterface getStatics();
}
