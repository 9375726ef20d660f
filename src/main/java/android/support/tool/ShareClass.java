/*
 * Mirrors the public fields of a subclass in a Share, using each field's name as the preference
 * key. getAll reads stored values into the fields, setAll writes every public field out, and
 * setValue updates one field and its stored copy together. Subclasses pass themselves as object;
 * ini is protected, so getFields leaves it out.
 */
package android.support.tool;

import java.lang.reflect.Field;

public class ShareClass {
    protected Share ini;
    public ShareClass(Share ini){
        this.ini=ini;
    }
    /**
     * Reads only int, String and boolean fields; missing keys give 0, "" or false, and fields of
     * other types keep their current values.
     */
    protected<T extends ShareClass>void getAll(T object){
        Field[] fields=object.getClass().getFields();
        for(Field field:fields){
            try {
                if(field.getType()==int.class){
                    field.set(object,ini.i(field.getName()));
                }else if(field.getType()==String.class){
                    field.set(object,ini.s(field.getName()));
                }else if(field.getType()==boolean.class){
                    field.set(object,ini.b(field.getName()));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Values go through Share.put, so only the types it supports are stored and others, such as
     * double fields, are skipped.
     */
    protected<T extends ShareClass>void setAll(T object){
        Field[] fields=object.getClass().getFields();
        for(Field field:fields){
            try {
                ini.put(field.getName(),field.get(object));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * The field is set first, so when the name or type does not match, nothing is written to the
     * Share.
     */
    protected<T extends ShareClass>void setValue(T object,String name,Object value){
            try {
                object.getClass().getField(name).set(object,value);
                ini.put(name,value);
            } catch (IllegalAccessException  | IllegalArgumentException  | NoSuchFieldException e) {
                e.printStackTrace();
            }
    }
    protected<T extends ShareClass>Object getValue(T object,String name){
        try {
            return object.getClass().getField(name).get(object);
        } catch (IllegalAccessException  | IllegalArgumentException  | NoSuchFieldException e) {
            e.printStackTrace();
            return null;
        }
    }
    protected void clear(){
        ini.clear();
    }
}
