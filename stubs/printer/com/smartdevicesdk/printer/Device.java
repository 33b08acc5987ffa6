// Stand-in for the Bluetooth printer SDK (a device, not had here). The README names it.
package com.smartdevicesdk.printer;

public class Device {
    public String deviceName;
    public String deviceAddress;

    public Device(String deviceName, String deviceAddress) {
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
    }
}
