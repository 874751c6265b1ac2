// Stand-in for the Smart AdServer SDK's SASAdElement: a loaded ad (the code reads none of it).
package com.smartadserver.android.library.model;

public class SASAdElement {
}
