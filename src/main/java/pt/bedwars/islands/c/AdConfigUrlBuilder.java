package pt.bedwars.islands.c;

/**
 * Turns the encoded server_url resource into the ad config address. The address is hidden on
 * purpose and this source ships no decoder for it.
 */
public class AdConfigUrlBuilder {

    /**
     * Takes the key that the address was encoded with (the fontNaturaKey resource).
     */
    public AdConfigUrlBuilder(String key) {
    }

    /**
     * Always throws: without a decoder the splash skips the config and opens the main screen.
     */
    public String decode(String encoded) {
        throw new UnsupportedOperationException("No config address decoder in this source");
    }
}
