package com.amazon.device.ads;

/**
 * Stand-in for the ad SDK's ad controller type; nothing here reads one.
 */
final class c {
}
