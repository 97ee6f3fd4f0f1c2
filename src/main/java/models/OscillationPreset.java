/*
 * Holds one saved preset row as PresetDatabase fills it, with every column kept as the text it was
 * stored as, set and read through plain setters and getters. The getter names differ from the
 * fields: getName() returns the row id, which the lists pass to the database to delete the row,
 * getTitle() returns the preset's name, and getWave1..3 return the waveform fields.
 */
package models;

/**
 * One saved preset as PresetDatabase reads it. Every value is kept as the text stored in its
 * column. getName() gives the row Id, the key the lists delete by; getTitle() gives the preset's
 * name.
 */
public class OscillationPreset {
    /**
     * Row id kept as text; the sweep list deletes by it.
     */
    private String id;
    private String presetName;
    private String frequency1;
    private String frequency2;
    private String frequency3;
    /**
     * Waveform index as text; the sweep list parses waveform1 with Integer.parseInt to pick its
     * icon, so there it must hold a number in 0..3.
     */
    private String waveform1;
    private String waveform2;
    private String waveform3;
    /**
     * Shown in seconds by the sweep list.
     */
    private String duration;
    /**
     * The sweep list treats it as on only when it equals "true", ignoring case.
     */
    private String loopEnabled;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return id;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public String getTitle() {
        return presetName;
    }

    public void setFrequency1(String frequency1) {
        this.frequency1 = frequency1;
    }

    public String getFrequency1() {
        return frequency1;
    }

    public void setFrequency2(String frequency2) {
        this.frequency2 = frequency2;
    }

    public String getFrequency2() {
        return frequency2;
    }

    public void setFrequency3(String frequency3) {
        this.frequency3 = frequency3;
    }

    public String getFrequency3() {
        return frequency3;
    }

    public void setWaveform1(String waveform1) {
        this.waveform1 = waveform1;
    }

    public String getWave1() {
        return waveform1;
    }

    public void setWaveform2(String waveform2) {
        this.waveform2 = waveform2;
    }

    public String getWave2() {
        return waveform2;
    }

    public void setWaveform3(String waveform3) {
        this.waveform3 = waveform3;
    }

    public String getWave3() {
        return waveform3;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setLoopEnabled(String loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    public String getLoopEnabled() {
        return loopEnabled;
    }
}
