package pt.bedwars.islands.b;

/**
 * One ad placement of the config: its id in the config, its network and the network's placement id.
 */
public class AdUnit {

    private int id;
    private String network;
    private String placementId;
    // Set before any provider reports, so the splash can read the state of every unit.
    private AdState state = AdState.INIT;

    public int getId() {
        return id;
    }

    /**
     * The name of an AdNetwork constant.
     */
    public String getNetwork() {
        return network;
    }

    /**
     * The id the network knows this placement by.
     */
    public String getPlacementId() {
        return placementId;
    }

    public AdState getState() {
        return state;
    }

    public void setState(AdState state) {
        this.state = state;
    }
}
