package com.galmetra.android.harvest.harvest.domain;

import java.util.List;

/**
 * A make saved on the server: its id, type, cover and parts (pictures, text, voice) in order.
 */
public class HarvestUserMake {
    private String makeId;
    private String fruitType;
    private String coverUrl;
    private List<HarvestMakeRel> relList;

    public String getMakeId() {
        return makeId;
    }

    public String getFruitType() {
        return fruitType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<HarvestMakeRel> getRelList() {
        return relList;
    }
}
