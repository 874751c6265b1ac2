// Stand-in for the Du Ad SDK's BannerCloseStyle.
package com.duapps.ad.banner;

public enum BannerCloseStyle { STYLE_TOP }
