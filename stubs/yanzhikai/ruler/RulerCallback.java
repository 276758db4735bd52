package yanzhikai.ruler;

/** Stand-in for the BooheeRuler library's callback (not served). */
public interface RulerCallback {
    /** The value under the cursor while the ruler moves (in the ruler's unit, e.g. 170.0 cm). */
    void onScaleChanging(float scale);
}
