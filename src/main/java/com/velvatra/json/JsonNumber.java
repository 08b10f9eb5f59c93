/*
 * Holds a JSON literal that is not a string or container: an integer, a floating-point number,
 * true/false or null, packed into one long plus a type tag. Getters convert from that long
 * according to the tag, and toString writes the literal back.
 */
package com.velvatra.json;

public class JsonNumber implements IJsonNode {

	public static final String TRUE="true";
	public static final String FALSE="false";
	public static final String NULLSTR="null";
	
	public static final int INT=0;
	public static final int BOOL=1;
	public static final int NULL=2;
	public static final int FLOAT=3;
	
	/**
	 * Raw payload: the integer itself, 1 or 0 for BOOL, 0 for NULL, or Double.doubleToLongBits for
	 * FLOAT; read it only together with the type tag.
	 */
	long value;
	int type=INT;
	
	public JsonNumber(){
	}
	public JsonNumber(long v){
		value=v;
		type=INT;
	}
	public JsonNumber(double v){
		value=Double.doubleToLongBits(v);
		type=FLOAT;
	}
	
	public JsonNumber(boolean v){
		setBoolean(v);
	}
	
	
	@Override
	public Jsontype getType() {
		return Jsontype.Value_Number;
	}
	
	public void setBoolean(boolean on){
		value=on?1:0;
		type=BOOL;
	}
	public boolean isNull(){
		return type==NULL;
	}
	public boolean isBoolean(){
		return type==BOOL;
	}
	
	public void scan(ScanObj scan){
		
		String text="";
		// Reads up to a ',', ']', '}' or space, and leaves seed on that terminator so the
		// enclosing container sees it. Newlines, carriage returns and tabs are dropped.
		for(int i=scan.seed;i<scan.json.length();i++){
			char c=scan.json.charAt(i);
			if(c==','||c==']'||c=='}'||c==' '){
				scan.seed=i;
				break;
			}else{
				if(c!='\n'&&c!='\r'&&c!='\t'){
					text+=c;
				}
			}
		}
		
		// The literal words match case-insensitively, so "TRUE" or "Null" are accepted as well.
		if(TRUE.equalsIgnoreCase(text)){
			value=1;
			type=BOOL;
		}else if(FALSE.equalsIgnoreCase(text)){
			value=0;
			type=BOOL;
		}else if(NULLSTR.equalsIgnoreCase(text)){
			value=0;
			type=NULL;
		}else{
			// Text containing a '.' or an exponent becomes a double bit pattern. Anything else must
			// parse with Long.valueOf.
			if(text.indexOf(".")<0&&text.indexOf("e")<0&&text.indexOf("E")<0){
				// For "12" this gives INT 12; "1.5" or "2e3" take the FLOAT branch instead. Text
				// that Long.valueOf rejects throws NumberFormatException, which MyJson.parse
				// wraps.
				value=Long.valueOf(text);
				type=INT;
			}else{
				value=Double.doubleToLongBits(Double.valueOf(text));
				type=FLOAT;
			}
		}
		
	}
	@Override
	public boolean getBoolean() {
		return value!=0;
	}
	@Override
	public double getDouble() {
		// Non-FLOAT values widen directly, so a BOOL true reads as 1.0 and NULL reads as 0.0.
		return type==FLOAT?Double.longBitsToDouble(value):value;
	}
	@Override
	public float getFloat() {
		return (float) getDouble();
	}
	@Override
	public int getInt() {
		// FLOAT values are cast, which truncates toward zero: 2.9 gives 2.
		return type==FLOAT?(int)getDouble():(int)value;
	}
	@Override
	public long getLong() {
		return type==FLOAT?(long)getDouble():value;
	}
	@Override
	public String getString() {
		return toString();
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
		if(type==BOOL){
			return value!=0?TRUE:FALSE;
			
		}else if(type==NULL){
			return NULLSTR;
		}else if(type==FLOAT){//double
			return String.valueOf(getDouble());
		}else{//int,long
			return String.valueOf(value);
		}
	}
	@Override
	public void convertToString(StringBuilder builder) {
		builder.append(toString());
	}
}
