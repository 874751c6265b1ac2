// Stand-in for the Du Ad SDK's BannerStyle.
package com.duapps.ad.banner;

public enum BannerStyle { STYLE_BLUE }
