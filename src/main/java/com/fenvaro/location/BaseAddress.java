/*
 * Mirrors the reverse-geocode JSON as nested holders; Gson fills the private fields, and a missing
 * level leaves its getter returning null.
 */
package com.fenvaro.location;

/**
 * The reverse-geocode answer, read by Gson: {"data":{"city":{"name":"..."}}}.
 */
public class BaseAddress {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private City city;

        public City getCity() {
            return city;
        }
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }
    }
}
