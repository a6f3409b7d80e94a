package net.minecraft.potion;

/** Stand-in for the game's PotionEffect: a potion for a number of ticks at an amplifier. */
public class PotionEffect {
    private final Potion potion;
    private final int amplifier;
    private int duration;

    public PotionEffect(Potion potion, int duration, int amplifier) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffect(Potion potion, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this(potion, duration, amplifier);
    }

    public Potion getPotion() {
        return potion;
    }

    public int func_76459_b() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has ended. */
    public boolean countDown() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return potion + " " + duration + " ticks amplifier " + amplifier;
    }
}
