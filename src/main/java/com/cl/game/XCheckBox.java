/*
 * Object type with no properties or animation; saving and loading it read and write nothing.
 */
package com.cl.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class XCheckBox extends XObject{

	public XCheckBox() {	
	
	}
	
	public void getSaveInfo(DataOutputStream dos){
	}
	
	public void parseSaveInfo(DataInputStream dis){
	}
	
	public void initProperty() {

	}

	public void setAction(){
		
	}
}
