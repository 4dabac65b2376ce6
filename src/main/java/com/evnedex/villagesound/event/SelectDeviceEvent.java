/*
 * Empty marker event; receivers act on its type alone.
 */
package com.evnedex.villagesound.event;

public class SelectDeviceEvent {
}
