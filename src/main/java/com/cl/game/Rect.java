/*
 * Holds a rectangle as its corner, far corner and size, all cut to short, and returns the point
 * matching a Graphics anchor.
 */
package com.cl.game;

public class Rect{
	short x0;
	short y0;
	short x1;
	short y1;
	short w;
	short h;
	public Rect(int x0, int y0, int w, int h){
		this.x0=(short)x0;
		this.y0=(short)y0;
		this.x1=(short)(x0+w);
		this.y1=(short)(y0+h);
		this.w=(short)w;
		this.h=(short)h;
	}
	// anchor values are Graphics anchor flag combinations
	public short[] getXY(int anchor){
		// Any unlisted anchor, such as TOP|LEFT (20), returns the top-left corner; halves shift,
		// so w 41 adds 20.
		short[] p={x0, y0};
		switch (anchor) {
		case 3:
			p[0]+=w>>1;
			p[1]+=h>>1;
			break;
		case 6:
			p[1]+=h>>1;
			break;
		case 10:
			p[0]+=w;
			p[1]+=h>>1;
			break;
		case 17:
			p[0]+=w>>1;
			break;
		case 24:
			p[0]+=w;
			break;
		case 33:
			p[0]+=w>>1;
			p[1]+=h;
			break;
		case 36:
			p[1]+=h;
			break;
		case 40:
			p[0]+=w;
			p[1]+=h;
			break;
		case 65:
			p[0]+=w>>1;
			p[1]+=(h>>1) + dConfig.SF_DELTA_BASELINE;
			break;
	
		}
		return p;
	}
}
