package pt.bedwars.islands.b;

import java.util.List;

/**
 * The ad configuration as the server sends it (Gson: the field names are the JSON names).
 */
public class AdConfig {

    private List<AdUnit> adUnits;
    // Unit ids per page: 0 splash, 1 main, 2 find, 3 install.
    private int[][] adUnitPages;
    // Empty when there is nothing to promote.
    private String promotedPackage = "";
    private String promotedImageUrl;
    // "Y" skips the main and find screens.
    private String skipIntro = "";
    // The banner's AdNetwork name and placement id.
    private String bannerType;
    private String bannerId;

    public List<AdUnit> getAdUnits() {
        return adUnits;
    }

    public int[][] getAdUnitPages() {
        return adUnitPages;
    }

    public String getPromotedPackage() {
        return promotedPackage;
    }

    public String getPromotedImageUrl() {
        return promotedImageUrl;
    }

    public String getSkipIntro() {
        return skipIntro;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getBannerId() {
        return bannerId;
    }
}
