package com.fenvaro.location;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

/**
 * A located position, with the geocoded address when one was found. The address detail joins the
 * address's locality, admin area and country, for an address that has no address line.
 */
public class LocationAddress {
    private final Location location;
    private final Address address;
    private final String addressDetail;

    public LocationAddress(Location location) {
        this(location, null);
    }

    public LocationAddress(Location location, Address address) {
        this.location = location;
        this.address = address;
        String detail = null;
        if (address != null) {
            StringBuilder builder = new StringBuilder();
            for (String part : new String[]{address.getLocality(), address.getAdminArea(), address.getCountryName()}) {
                if (!TextUtils.isEmpty(part)) {
                    builder.append(builder.length() == 0 ? "" : ", ").append(part);
                }
            }
            detail = builder.length() == 0 ? null : builder.toString();
        }
        this.addressDetail = detail;
    }

    public Location getLocation() {
        return location;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
