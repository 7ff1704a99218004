// Stand-in for the Bukkit 1.8 API (not served).
package org.bukkit.material;

public class MaterialData {
    private byte data;

    public MaterialData(byte data) {
        this.data = data;
    }

    public byte getData() {
        return data;
    }

    public void setData(byte data) {
        this.data = data;
    }
}
