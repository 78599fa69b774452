/*
 * Plain entity for one VOICE_ITEM row, read and written by VoiceItemDao through these getters and
 * setters.
 */
package com.melmeria.db.gens;

/**
 * One voice search entry: a movie name and its actors and directors.
 */
public class VoiceItem {
    /**
     * Null until the row is inserted; the DAO then sets the new row id here.
     */
    private Long id;
    private String queryName;
    private String queryActorDirector;

    public VoiceItem(Long id, String queryName, String queryActorDirector) {
        this.id = id;
        this.queryName = queryName;
        this.queryActorDirector = queryActorDirector;
    }

    public VoiceItem() {
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getQueryName() {
        return this.queryName;
    }
    public void setQueryName(String queryName) {
        this.queryName = queryName;
    }
    public String getQueryActorDirector() {
        return this.queryActorDirector;
    }
    public void setQueryActorDirector(String queryActorDirector) {
        this.queryActorDirector = queryActorDirector;
    }
}
