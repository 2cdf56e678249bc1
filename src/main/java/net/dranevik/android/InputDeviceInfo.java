/*
 * Holds an input device's vendor and product ids, its name, and whether a key layout file was
 * found for it, and builds the two candidate key layout file names from these values.
 */
package net.dranevik.android;

class InputDeviceInfo {
    private boolean has_key_layout_flag_ = false;
    private String vendor_;
    private String product_;
    private String name_;

    public InputDeviceInfo() {
        this.vendor_ = "";
        this.product_ = "";
        this.name_ = "";
    }

    public String getFirstNameForKeyLayout() {
        // For vendor "045e" and product "028e" this gives "Vendor_045e_Product_028e".
        return "Vendor_" + this.vendor_ + "_Product_" + this.product_;
    }

    public boolean getHasKeyLayoutFlag() {
        return this.has_key_layout_flag_;
    }

    public String getName() {
        return this.name_;
    }

    public String getProduct() {
        return this.product_;
    }

    public String getSecondNameForKeyLayout() {
        // Every character other than an ASCII letter, digit, underscore or hyphen becomes an
        // underscore, so "Pad 2.0" gives "Pad_2_0".
        return this.name_.replaceAll("[^0-9a-zA-Z_-]", "_");
    }

    public String getVendor() {
        return this.vendor_;
    }

    public void setHasLayoutFlag(boolean flag) {
        this.has_key_layout_flag_ = flag;
    }

    public void setName(String name) {
        this.name_ = name;
    }

    public void setProduct(String product) {
        this.product_ = product;
    }

    public void setVendor(String vendor) {
        this.vendor_ = vendor;
    }
}
