package ru.valledex.lkkcomu.model.pojo.in.notifiactions_and_banners;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A button under a notice: its title and the event it starts (kd_event_action: open a screen,
 * filter the catalog by price or promo, ...).
 */
public class Action implements Serializable {

    /**
     * Gson fills these fields directly; a missing kd_event_action reads as 0 and a missing
     * nm_title as null.
     */
    @Expose
    @SerializedName("kd_event_action")
    private int kdEventAction;

    @Expose
    @SerializedName("nm_title")
    private String nmTitle;

    public int getKdEventAction() {
        return kdEventAction;
    }

    public String getNmTitle() {
        return nmTitle;
    }
}
