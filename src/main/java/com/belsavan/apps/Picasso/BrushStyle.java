package com.belsavan.apps.Picasso;

/**
 * The different brush types available for use by drawing
 */
public enum BrushStyle {
 NORMAL, /* normal brush, not emboss or spray */
 EMBOSS, /* embossed brush */
 SPRAY, /* sprayed paint effect */
 /**
  * Shares the spray blur filter and is told apart only by the glowing flag.
  */
 GLOW; /* glowing paint */
}
