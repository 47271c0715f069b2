/*
 * Carries the paper-list answer: a status string and a list of papers, each with a title and a
 * question count, all read-only through getters.
 */
package com.valdelio.ebooksystem.xiaoxiurong.fsp.model;

import java.util.List;

// The user's papers.
public class XXRFSPMeta {

    private String status;
    /**
     * May be null; XXRFSPActivity then adds no rows, the same as for an empty list.
     */
    private List<PaperBean> papers;

    public String getStatus() {
        return status;
    }

    public List<PaperBean> getPapers() {
        return papers;
    }

    public static class PaperBean {
        private String title;
        private int question_num;

        public String getTitle() {
            return title;
        }

        public int getQuestion_num() {
            return question_num;
        }
    }
}
