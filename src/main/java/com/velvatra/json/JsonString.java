/*
 * Holds a JSON string value. Scanning decodes escapes from the input, convertToString re-escapes
 * the value inside quotes, and toString returns the raw text.
 */
package com.velvatra.json;

public class JsonString implements IJsonNode {

	String value;
	
	public JsonString(){}
	public JsonString(String v){
		value=v;
	}
	
	@Override
	public Jsontype getType() {
		return Jsontype.Value_String;
	}


	

	@Override
	public void scan(ScanObj scan) {
		String v="";
		// Starts with seed on the opening quote and leaves it past the closing one. A backslash
		// escape gives the character it stands for, so \n gives a newline.
		for(int i=scan.seed+1;i<scan.json.length();i++){
			char c=scan.json.charAt(i);
			if(c=='\\'){
				i++;
				c=scan.json.charAt(i);
				// n, t, r, b and f map to their control characters. Four hex digits after u are
				// parsed in base 16 into one char and then skipped. Any other escaped character,
				// such as a quote or backslash, is kept as is.
				if(c=='n'){c='\n';}else if(c=='t'){c='\t';}else if(c=='r'){c='\r';}else if(c=='b'){c='\b';}else if(c=='f'){c='\f';}
				else if(c=='u'){c=(char)Integer.parseInt(scan.json.substring(i+1,i+5),16);i+=4;}
				v+=c;
			}else if(c=='"'){
				scan.seed=i+1;
				break;
			}else{
				v+=c;
			}
		}
		value=v;
	}

	
	@Override
	public String getString() {
		return value;
	}

	

	@Override
	public boolean getBoolean() {
		return false;
	}
	@Override
	public double getDouble() {
		return 0;
	}
	@Override
	public float getFloat() {
		return 0;
	}
	@Override
	public int getInt() {
		return 0;
	}
	@Override
	public long getLong() {
		return 0;
	}
	

	@Override
	public IJsonNode getJsonNode(int index) {
		return this;
	}

	@Override
	public IJsonNode getJsonNode(String key) {
		return this;
	}
	@Override
	public int getNodeNum() {
		return 1;
	}
	
	
	@Override
	public String toString() {
		return value;
	}

	@Override 
	public void convertToString(StringBuilder builder) {
 
		builder.append('"');
		if(value!=null){
			// Backslashes are doubled first so that the backslashes added by the later
			// replacements are not doubled again. A null value writes an empty pair of quotes.
			String temp=value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
			builder.append(temp);
			
		}
		builder.append('"');
		
	}



}
