/*
 * Parses JSON text into a node tree and maps between nodes and Java objects by reflection. parse
 * seeds a ScanObj, and the first non-whitespace character chooses the root node, which then scans
 * the rest recursively through scanFirst. toObject fills public fields of a new instance from an
 * object node via adaptArgument. toJsonNode and toJsonText walk boxed values, arrays and declared
 * fields back into nodes and text.
 */
package com.velvatra.json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Map;

public class MyJson {
	
	public static IJsonNode parse(String json){
		 try{
			 ScanObj obj=new ScanObj();
			 obj.json=json;
			 obj.seed=0;
			 
			 return scan(obj);
		 }catch(Exception err){
			 // Any parse failure, such as a malformed number or a truncated escape, is rethrown
			 // unchecked together with the full input text.
			 throw new RuntimeException("parse err:"+json,err);
		 }
		
	}
	
	
	static  IJsonNode scanFirst(char c){
		 
		if(c==' '||c=='\n'||c=='\r'||c=='\t'){
			return null;
		}else if(c=='{'){
			return new JsonObject();
		}else if(c=='['){
			return new JsonArray();
		}else if(c=='"'){
			return new JsonString();
		}else {
			// Anything else, including digits, '-', true, false and null, is read as a JsonNumber.
			return new JsonNumber();
		}
	}
	
	static  IJsonNode scan(ScanObj scan){
		IJsonNode obj=null;
		for(int i=0;i<scan.json.length();i++){
			obj=scanFirst(scan.json.charAt(i));
			if(obj!=null){
				scan.seed=i;
				obj.scan(scan);
				return obj;
			}
		}
		// Empty or whitespace-only input returns null.
		return obj;
	}
	
	public static Object toObject(String json,Class<?> clazz){
		IJsonNode jsonNode=parse(json);
		return toObject(jsonNode,clazz);
	}
	public static Object toObject(IJsonNode json,Class<?> clazz){
		 
			Object obj=null;
			
			try {
				
				if(!(json instanceof JsonObject)){
					return null;
				}
				
				// Needs an accessible no-argument constructor. For the caught reflection errors,
				// the error is printed and null is returned.
				obj = clazz.newInstance();
				
				if(obj instanceof JsonReader){
					((JsonReader) obj).jsonRead(json);
				}else{
					JsonObject jsonObj=(JsonObject) json;
					for (Map.Entry<String, IJsonNode> entry:jsonObj.entrySet()){
						Field field;
						
						// getField finds only public fields. A key without a matching field raises
						// NoSuchFieldException, so the whole result becomes null.
						field = clazz.getField(entry.getKey());
						Class<?> declarClazz = field.getType();
						Object temp=adaptArgument(declarClazz,entry.getValue());
						
						if(temp!=null){//continue use the values defined in class
							field.set(obj, temp);
						}
					}
				}
				
				return obj;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			
			
			
			return null;
	}
	
	public static Object adaptArgument(Class<?> clazz, IJsonNode node){
		Object obj = null;
		
		// Number nodes map to int, boolean, float, double or long; any other primitive type falls
		// through to the checks below.
		if(clazz.isPrimitive()&& node.getType()==Jsontype.Value_Number){
			if(clazz==int.class){
				obj=new Integer(node.getInt());
			}else if(clazz==boolean.class){
				obj=new Boolean(node.getBoolean());
			}else if(clazz==float.class){
				obj=new Float(node.getFloat());
			}else if(clazz==double.class){
				obj=new Double(node.getDouble());
			}else if(clazz==long.class){
				obj=new Long(node.getLong());
			}
			if(obj!=null){
				return obj;
			}
		}
		
		if(clazz==String.class&&node.getType()==Jsontype.Value_String){
			obj=node.getString();
		}else if(node.getType()==Jsontype.Object){
			
			// Nested objects recurse into toObject with the field's declared type.
			obj=MyJson.toObject(node,clazz);
			
			
		}else if(node.getType()==Jsontype.Array&&clazz.isArray()){
			
			Class<?> elementClazz = clazz.getComponentType();
			obj=Array.newInstance(elementClazz,node.getNodeNum());
			for(int i=0;i<node.getNodeNum();i++){
				// Each element is adapted as a field of the element type would be.
				Array.set(obj,i,adaptArgument(elementClazz,node.getJsonNode(i)));
			   
			}
		}
		else{
			// Unmatched pairings, such as a string node for an int field, print a notice and
			// return null, so toObject keeps the field's initial value.
			System.out.println("not support:"+clazz+",json:"+node.toString());
		}
		return obj;
	}
	
	
	static public IJsonNode toJsonNode(Object obj){
		if(obj==null){
			// null becomes a JsonNumber of type NULL, which is written as null.
			return MyJson.parse(JsonNumber.NULLSTR);
		}else if(obj instanceof JsonWriter){
			return ((JsonWriter) obj).jsonWrite();
		}else{
			
			Class<?> clazz = obj.getClass();
			 
		 
			 
			if(clazz==Integer.class){
				return new JsonNumber((Integer) obj);
			}else if(clazz==Boolean.class){
				return new JsonNumber((Boolean)obj);
			}else if(clazz==Float.class){
				return new JsonNumber((Float) obj);
			}else if(clazz==Double.class){
				return new JsonNumber((Double) obj);
				
				
			}else if(clazz==Long.class){
				return new JsonNumber((Long) obj);
			}else if(clazz==String.class){
				return new JsonString((String) obj);
			}else if(clazz.isArray()){
				JsonArray array=new JsonArray();
				int len = Array.getLength(obj);
				
				for(int i=0;i<len;i++){
					array.add(toJsonNode(Array.get(obj, i)));
				}
				
				return array;
			}else{
				JsonObject node=new JsonObject();
				
				
				
				// getDeclaredFields lists only this class's own fields, so inherited ones are not
				// written. A field that cannot be read prints its error and makes the result null.
				Field[] fields = clazz.getDeclaredFields();
				try {
					for(Field field:fields){
						node.put(field.getName(),toJsonNode(field.get(obj)));
					}
					return node;
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					
					e.printStackTrace();
				}
			}
			
			return null;
		}
	}
	
	
	
	public static String toJsonText(Object obj){
		IJsonNode jsonNode=toJsonNode(obj);
		// A null node, from a failed reflective read, gives an empty string.
		return jsonNode==null?"":jsonNode.toString();
	}
	
	
}
