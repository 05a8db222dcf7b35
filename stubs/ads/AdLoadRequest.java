// Stand-in for the Google Mobile Ads SDK: no ad is ever served, every load answers no fill.
package ads;

public class AdLoadRequest {
    public final Params params;

    private AdLoadRequest(Params params) {
        this.params = params;
    }

    /** The request data the delegate loads with; it carries nothing here. */
    public static final class Params {
        private Params() {
        }
    }

    public static class Builder {
        public AdLoadRequest build() {
            return new AdLoadRequest(new Params());
        }
    }
}
