/*
 * Lists the device's images through MediaStore, newest first, and groups them into albums by
 * bucket id. Rows whose file path no longer exists on disk are skipped. Because rows arrive sorted
 * by date added, newest first, each album's photos are already in that order. With allAlbum set,
 * an extra album under key 0 gathers every photo and is re-sorted, since joining the per-album
 * lists breaks the overall order.
 */
package android.support.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

public class ShareAlbum {
    private final ContentResolver resolver;
    /**
     * Holds the cursor wrapper of the latest load, which closes it before returning.
     */
    private Query query;
    public ShareAlbum(Context context){
        resolver=context.getContentResolver();
    }
    //==============================================================================================
    public android.util.SparseArray<Album> load(boolean allAlbum){
        android.util.SparseArray<Album> albums=new android.util.SparseArray<>();
        String[] projection = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        };
        query = new Query(resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,null,MediaStore.Images.Media.DATE_ADDED+" desc"));
        while(query.moveToNext()){
            if(new File(query.getString(MediaStore.Images.Media.DATA)).exists()){
                int id=query.getInt(MediaStore.Images.Media.BUCKET_ID);
                // An album is created the first time its bucket id appears and takes its name from
                // that row.
                if(albums.indexOfKey(id)<0){
                    albums.put(id, new Album(id,query.getString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
                }
                albums.get(id).photos.add(new Photo(query.getInt(MediaStore.Images.Media._ID),query.getString(MediaStore.Images.Media.DISPLAY_NAME),query.getString(MediaStore.Images.Media.DATA),query.getLong(MediaStore.Images.Media.DATE_ADDED),query.getLong(MediaStore.Images.Media.DATE_MODIFIED)));
            }
        }
        query.close();
        if(allAlbum){
            Album album=new Album(0,"所有图片");
            for(int i=0;i<albums.size();i++){for(Photo photo:albums.valueAt(i).photos){album.photos.add(photo);}}
            // Larger add values sort first, e.g. photos added at 200 and 100 come out as 200, 100.
            Collections.sort(album.photos, new Comparator<Photo>() { @Override public int compare(Photo one, Photo two) { if(one.add >two.add){return -1;}else if(one.add <two.add){return 1;} else{return 0;} } });
            // append falls back to an ordinary insert when 0 is not above every existing key, so
            // the key order is kept.
            albums.append(0,album);
        }
        return albums;
    }
    //==============================================================================================
    public static class Photo{
        public int id;
        public String name,path;
        public long add,modify;
        public boolean check;
        public Photo(int id,String name,String path,long add,long modify){
            this.id=id;
            this.name=name;
            this.path=path;
            this.add=add;
            this.modify=modify;
        }
    }
    public class Album{
        public ArrayList<Photo> photos=new ArrayList<>();
        public int id;
        public String name;
        public Album(int id,String name){
            this.id=id;
            this.name=name;
        }
    }
}
