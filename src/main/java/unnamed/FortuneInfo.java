/*
 * Carries one sign's fortune for one period as a date string and two lists of label and value
 * pairs; all of them are filled through setters and stay null until set.
 */
package unnamed;

import java.util.List;

/**
 * One sign's fortune for one period.
 */
public class FortuneInfo {
    private String date;
    private List<Item> overallList;
    private List<Item> luckyList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Item> getOverallList() {
        return overallList;
    }

    public void setOverallList(List<Item> overallList) {
        this.overallList = overallList;
    }

    public void setLuckyList(List<Item> luckyList) {
        this.luckyList = luckyList;
    }

    /**
     * One row of a fortune list, holding a label and its value, both null until set.
     */
    public static class Item {
        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
