package model;

/**
 * One programme of an EPG answer: title, start and end as display texts (playTime, endTime) and
 * as epoch seconds (playTimes, endTimes), and the title shown (displayTitle).
 */
public final class ProgramEntry {
    public String title;
    public String playTime;
    /**
     * Epoch seconds kept as text, so parse them before comparing.
     */
    public String playTimes;
    public String endTime;
    public String endTimes;
    public String displayTitle;
}
