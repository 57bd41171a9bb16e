/*
 * Declares only nested types: neither the outer class nor DataBean has fields of its own, so an
 * instance of either carries no data. The data lives in DosageBean, one crop use with its target,
 * amount and method, and in IngredientBean, one active ingredient with its content, all as text.
 */
package com.example.kingnew.javabean;

/**
 * A pesticide found by a search.
 */
public class SearchPesticidesDetailBean {

    /**
     * Static nested, so DosageBean and IngredientBean are reached as
     * SearchPesticidesDetailBean.DataBean.DosageBean without creating any outer object.
     */
    public static class DataBean {

        public static class DosageBean {
            private String crop;
            private String insect_control;
            /**
             * Usage amount is text, so any units in it stay inside the string; nothing here parses
             * it.
             */
            private String usage_amount;
            private String method;

            public String getCrop() {
                return crop;
            }

            public void setCrop(String crop) {
                this.crop = crop;
            }

            public String getInsect_control() {
                return insect_control;
            }

            public void setInsect_control(String insect_control) {
                this.insect_control = insect_control;
            }

            public String getUsage_amount() {
                return usage_amount;
            }

            public void setUsage_amount(String usage_amount) {
                this.usage_amount = usage_amount;
            }

            public String getMethod() {
                return method;
            }

            public void setMethod(String method) {
                this.method = method;
            }
        }

        public static class IngredientBean {
            private String active_ingredient;
            /**
             * Content is text, kept exactly as set.
             */
            private String ingredient_content;

            public String getActive_ingredient() {
                return active_ingredient;
            }

            public void setActive_ingredient(String active_ingredient) {
                this.active_ingredient = active_ingredient;
            }

            public String getIngredient_content() {
                return ingredient_content;
            }

            public void setIngredient_content(String ingredient_content) {
                this.ingredient_content = ingredient_content;
            }
        }
    }
}
