/* Stand-in for the legacy ad SDK's ad request: it carries nothing, as the stand-in loads no ad. */
package com.google.ads;

public class AdRequest {
}
