/*
 * Holds a JSON object as a HashMap from key to child node. It parses members from the shared scan
 * cursor and writes them as braced key:value text in the map's iteration order, and typed put
 * overloads wrap Java values. getFirstKey, getBracketedKey and getQuotedKey split the first key
 * off a path such as a.b, ["a"].b or "a".b, returning the rest through a StringCache so a caller
 * can walk the path one segment at a time.
 */
package com.velvatra.json;

import com.velvatra.core.StringCache;

import java.util.HashMap;
import java.util.Map;

public class JsonObject extends HashMap<String,IJsonNode> implements IJsonNode{

	private static final long serialVersionUID = 3787594474218049631L;
	@Override
	public Jsontype getType() {
		return Jsontype.Object;
	}
	@Override
	public IJsonNode getJsonNode(int index) {
		return this;
	}
	@Override
	public IJsonNode getJsonNode(String key) {
		return get(key);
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
	public String getString() {
		return toString();
	}
	
	@Override
	public int getNodeNum() {
		return this.size();
	}
	
	
	public void put(String key,int value){
		put(key,new JsonNumber(value));
	}
	public void put(String key,long value){
		put(key,new JsonNumber(value));
	}
	public void put(String key,boolean value){
		put(key,new JsonNumber(value));
	}
	public void put(String key,String value){
		put(key,new JsonString(value));
	}
	public void put(String key,double value){
		put(key,new JsonNumber(value));
	}
	public void put(String key,float value){
		put(key,new JsonNumber(value));
	}

	@Override
	public String toString() {
		StringBuilder builder=new StringBuilder();
		convertToString(builder);
		return builder.toString();
	}
	@Override
	public void convertToString(StringBuilder builder) {
		builder.append('{');
		
		 
		
		// n counts down once per entry, so a comma follows every entry but the last; an empty map
		// writes {}.
		int n=this.size();
		 
		for(Map.Entry<String, IJsonNode> item:this.entrySet()){
			// Keys go through JsonString so that quotes and backslashes inside them are escaped.
			new JsonString(item.getKey()).convertToString(builder);
			builder.append(':');
			item.getValue().convertToString(builder);
			if(--n!=0){builder.append(',');}
			
		}
		
		builder.append('}');
		
	}
	
	/**
	 * Key states: IDLE waits for a key's opening quote, and STRING collects key characters until
	 * the closing quote.
	 */
	private final static int KEYSTATE_IDLE=0;
	private final static int KEYSTATE_STRING=1;
	/**
	 * The key is complete and the next non-separator character starts its value.
	 */
	private final static int KEYSTATE_VALUE=2;

	
	@Override 
	public void scan(ScanObj scan) {
		String key=null;
		 
		int keystate=KEYSTATE_IDLE;
		for(int i=scan.seed+1;i<scan.json.length();i++){
			char c=scan.json.charAt(i);
			// Outside a key, ',' and ':' are treated purely as separators, so their placement is
			// never checked.
			if(keystate!=KEYSTATE_STRING&&(c==','||c==':')){
				continue;
			}
			if(c=='}'){
				scan.seed=i+1;
				break;
			}
			
			
			
			if(keystate==KEYSTATE_IDLE){
				if(c=='"'){
					key="";
					keystate=KEYSTATE_STRING;
				}
			}else if(keystate==KEYSTATE_STRING){
				if(c=='"'){
					keystate=KEYSTATE_VALUE;
				}else{
					key+=c;
				}
			}else{
				// In VALUE state the first non-whitespace character picks the node kind. After its
				// scan, i is set to seed-1 so the loop resumes at seed, and the state returns to
				// IDLE for the next key. A repeated key replaces the earlier value.
				IJsonNode obj=MyJson.scanFirst(c);
				if(obj!=null){
					scan.seed=i;
					obj.scan(scan);//scan.seed will add
					i=scan.seed-1;
					this.put(key,obj);
					keystate=KEYSTATE_IDLE;
					
				}
				
			}
		}
		
	}
	
 
	/**
	 * Returns the text between the quote at seed and the next quote, with nextPath set to what
	 * follows it: for "a".b it returns a and leaves .b. With no closing quote, both the result and
	 * nextPath are null.
	 */
	public String getQuotedKey(String key,int seed,StringCache nextPath){
		String key2=null;
		for(int i=seed+1;i<key.length();i++){
			if(key.charAt(i)=='\\'){
				// backslashes are skipped when looking for the closing quote
			}else if(key.charAt(i)=='"'){
		 
				nextPath.value=key.substring(i+1);
				key2=key.substring(seed+1,i);
				return key2; 
			}
		}
		nextPath.value=null;
		return key2;
	}
	
	/**
	 * Returns the text inside the brackets at seed, or a quoted or nested key found inside them,
	 * with nextPath set to whatever follows the ']'.
	 */
	public String getBracketedKey(String key,int seed,StringCache nextPath){
		String key2=null;
		String ret=null;
		for(int i=seed+1;i<key.length();i++){
			if(key.charAt(i)=='['){
				ret=getBracketedKey(key,i,nextPath);
			}
			if(key.charAt(i)=='"'){
				ret=getQuotedKey(key, i,nextPath);
				// Moves i past the quoted key and its closing quote: for ["ab"] with the quote at
				// 1, i becomes 1+2+2=5, the ']'.
				i+=ret.length()+2;
			}
			if(key.charAt(i)==']'){
		 
				nextPath.value=key.substring(i+1);
				if(ret==null){
					key2=key.substring(seed+1,i);
				}else{
					key2=ret;
				}
				return key2; 
			}
		}
		nextPath.value=null;
		return key2;
	}
	
	/****
	 * Reads the first key of a path such as key1.key2.
	 * @param key path, e.g. key1.key2
	 * @param nextPath receives the rest of the path, e.g. .key2
	 * @return the first key, e.g. "key1"
	 */
	public String getFirstKey(String key,StringCache nextPath){
		String key2=null;
		nextPath.value=null;
		for(int i=0;i<key.length();i++){
			if(key.charAt(i)=='.'||key.charAt(i)==' '){
				continue;
			}else if(key.charAt(i)=='['){
				key2=getBracketedKey(key,i,nextPath);
			
				break;
			}else if(key.charAt(i)=='"'){
				key2=getQuotedKey(key,i,nextPath);
				
				break;
			}else{
				// A bare key ends at the next '[' or '.', whichever comes first, or at the end of
				// the path: for a.b[0] it returns a and leaves .b[0].
				int index1= key.indexOf('[',i+1);
				if(index1==-1){index1=key.length();}
				int index2= key.indexOf('.',i+1);
				if(index2==-1){index2=key.length();}
				
				int index=index1<=index2?index1:index2;
				
				nextPath.value= key.substring(index);
				
				
				key2=key.substring(i,index);
				
				
				break;
			}
		}
		
		return key2;
		
	}

	
	

	
}
