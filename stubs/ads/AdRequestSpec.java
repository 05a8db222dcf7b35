// Stand-in for the Google Mobile Ads SDK: no ad is ever served, every load answers no fill.
package ads;

public class AdRequestSpec {
    public final AdLoadRequest.Params request;

    private AdRequestSpec(AdLoadRequest.Params request) {
        this.request = request;
    }

    public static class Builder {
        public AdRequestSpec build() {
            return new AdRequestSpec(new AdLoadRequest.Builder().build().params);
        }
    }
}
