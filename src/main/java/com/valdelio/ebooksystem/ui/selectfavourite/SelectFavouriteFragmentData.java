/*
 * Holds a tag-list response parsed by Gson: a status string and the tag_meta array. Each tag entry
 * carries an id, a title and a selection flag that is set on screen.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// The favourite tags to pick from.
public class SelectFavouriteFragmentData {

    private String status;
    /**
     * Maps the JSON key tag_meta onto this field; the field stays null when the key is absent.
     */
    @SerializedName("tag_meta")
    private ArrayList<Tag_Meta_Entity> tagMetaEntity;

    public String getStatus() {
        return status;
    }

    public ArrayList<Tag_Meta_Entity> getTagMetaEntity() {
        return tagMetaEntity;
    }

    public static class Tag_Meta_Entity {
        private String tag_id;
        private String title;
        // picked on screen, not from JSON
        private transient boolean isSelected;

        public String getTag_id() {
            return tag_id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return isSelected;
        }

        /**
         * The only way to change the flag; Gson skips transient fields, so parsed tags start
         * unselected.
         */
        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
