/*
 * Holds a JSON array as a list of child nodes. It parses them from the shared scan cursor and
 * writes them back as bracketed, comma-separated text, and its scalar getters give zero or false.
 * getFirstKey reads a leading [n] index off a path string and returns the rest of the path through
 * a StringCache.
 */
package com.velvatra.json;

import com.velvatra.core.StringCache;
import com.velvatra.core.TextKit;
import com.velvatra.set.ArrayList;

public class JsonArray extends ArrayList<IJsonNode> implements IJsonNode{


	@Override
	public Jsontype getType() {
		return Jsontype.Array;
	}
	@Override
	public IJsonNode getJsonNode(int index) {
		return get(index);
	}
	@Override
	public IJsonNode getJsonNode(String key) {
		return this;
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
	@Override
	public String toString() {
		StringBuilder builder=new StringBuilder();
		convertToString(builder);
		return builder.toString();
	}
	@Override
	public void convertToString(StringBuilder builder) {
		builder.append('[');
		for (int i=0;i<size();i++){
			get(i).convertToString(builder);
			if(i!=size()-1){builder.append(',');}
		}
		builder.append(']');
	}
	
	@Override
	public void scan(ScanObj scan) {
		for(int i=scan.seed+1;i<scan.json.length();i++){
			char c=scan.json.charAt(i);
			if(c==','){
				continue;
			}else if(c==']'){
				scan.seed=i+1;
				break;
			}
			// Whitespace yields no node. After the child scans, i is set to seed-1 so the loop's
			// increment resumes at seed: past a closed string or container, or on the ',' or ']'
			// that ended a number.
			IJsonNode obj=MyJson.scanFirst(c);
			if(obj!=null){
				scan.seed=i;
				obj.scan(scan);//scan.seed will add
				i=scan.seed-1;
				this.add(obj);
			}
		}
		
	}
   
	
	/**
	 * For "[3].x" with seed 0, ']' is at 2, nextPath becomes ".x" and the text 3 is parsed by
	 * TextKit.parseInt; a nested bracket's result replaces that text. With no ']', nextPath is
	 * null and -1 is returned.
	 */
	public int getBracketedKey(String key,int seed,StringCache nextPath){
		int key2=-1;
		int ret=-1;
		for(int i=seed+1;i<key.length();i++){
			if(key.charAt(i)=='['){
				ret=getBracketedKey(key,i,nextPath);
			}
			
			if(key.charAt(i)==']'){
		 
				nextPath.value=key.substring(i+1);
				if(ret==-1){
					key2=TextKit.parseInt(key.substring(seed+1,i));
				}else{
					key2=ret;
				}
				return key2; 
			}
		}
		nextPath.value=null;
		return key2;
	}
	
	

	/***
	 * Reads the first array index of a path, e.g. [1].
	 * @param key path to read
	 * @param nextPath receives the rest of the path after the closing bracket
	 * @return the index, or -1 if none is found
	 */
	public int getFirstKey(String key,StringCache nextPath){
		nextPath.value=null;
		
		for(int i=0;i<key.length();i++){
			if(key.charAt(i)=='.'||key.charAt(i)==' '){
				continue;
			}else if(key.charAt(i)=='['){
				return getBracketedKey(key,i,nextPath);
		 
			}
	 
		 
			
		}
		return -1;
	}

 
	
}
