// Stand-in for the Mobvista SDK's Frame (a group of campaigns; the code only names the type).
package com.mobvista.msdk.out;

public class Frame {
}
