/*
 * List of spec entries, each wrapping a single string value; generateList flattens them into plain
 * strings.
 */
package com.garlatro.mmdealer.model.response;

import java.util.ArrayList;

/**
 * 常规机型响应
 */
public class NormalSubtypeResponse {
    private ArrayList<Sub> spec_list;

    /**
     * Copies each Sub's value in order, so entries a and b give ["a", "b"]. A null value stays
     * null in the result, and a null spec_list throws NullPointerException.
     */
    public ArrayList<String> generateList () {
        ArrayList<String> result = new ArrayList<>();
        for (Sub sub : spec_list) {
            result.add(sub.getValue());
        }
        return result;
    }

    public ArrayList<Sub> getSpec_list() {
        return spec_list;
    }

    public void setSpec_list(ArrayList<Sub> spec_list) {
        this.spec_list = spec_list;
    }

    public class Sub{
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
