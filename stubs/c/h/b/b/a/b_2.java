package c.h.b.b.a;

/**
 * Stand-in for Google Mobile Ads' AdListener (not served), known only by this short name:
 * a = onAdClosed, d = onAdLoaded. The stand-in ads never fill, so neither is ever called.
 */
public abstract class b_2 {

    /** onAdClosed */
    public void a() {
    }

    /** onAdLoaded */
    public void d() {
    }
}
