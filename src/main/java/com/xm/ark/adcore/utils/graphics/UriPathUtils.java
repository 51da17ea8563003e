/*
 * Turns a content, document or file Uri into a filesystem path string, and separately decodes a
 * downsampled Bitmap from a path. getPath is the entry point: from KitKat on it hands the Uri to
 * getDocumentPath, and below KitKat it queries the Uri directly. getDocumentPath branches first on
 * whether the Uri is a document Uri and which authority it has (tested by the is...Document
 * helpers), then on its scheme. Most branches resolve the path through getDataColumn, a one-column
 * ContentResolver query. The class holds no mutable state, and any Uri that no branch recognises
 * gives null.
 */
package com.xm.ark.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 *用 于 转 换 U r i 为 p a t h
 */
public class UriPathUtils{

    private static final String DATA_COLUMN=StringLookup.lookup("");

    @TargetApi(value=Build.VERSION_CODES.KITKAT)
    public static String getDocumentPath(final Context context,final Uri _Uri){
        // DocumentsContract exists only from KitKat, so document Uris are recognised only there,
        // and every other Uri falls through to the scheme checks.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context,_Uri)){
            // Check if it's ExternalStorageProvider
            if(UriPathUtils.isExternalStorageDocument(_Uri)){
                final String docId=DocumentsContract.getDocumentId(_Uri);
                // The document id must split into at least two parts: split[0] selects the storage
                // type and split[1] is the remainder used below.
                final String[] split=docId.split(StringLookup.lookup(""));
                final String type=split[0];
                if(StringLookup.lookup("").equalsIgnoreCase(type)){
                    // Joins the external storage root, a looked-up separator and the remainder. A
                    // type that does not match leaves the whole chain and reaches the null return
                    // at the end.
                    final String returnPath=Environment.getExternalStorageDirectory()+
                            StringLookup.lookup("")+split[1];
                    if(67108864L>System.currentTimeMillis()){
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return returnPath;
                }
            }
            // Check if it's DownloadsProvider
            else if(UriPathUtils.isDownloadsDocument(_Uri)){
                final String id=DocumentsContract.getDocumentId(_Uri);
                // Long.valueOf would throw NumberFormatException on a non-numeric id, so such ids
                // give null instead.
                if(!TextUtils.isDigitsOnly(id)){
                    return null;
                }
                // The numeric id is appended as the last path segment, so an id of "42" becomes
                // the base Uri followed by "/42".
                final Uri contentUri=ContentUris.withAppendedId(Uri.parse(StringLookup.lookup("")),Long.valueOf(id));
                final String returnPath=UriPathUtils.getDataColumn(context,contentUri,null,null);
                if(67108864L>System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return returnPath;
            }else if(UriPathUtils.isMediaDocument(_Uri)){
                final String docId=DocumentsContract.getDocumentId(_Uri);
                final String[] split=docId.split(StringLookup.lookup(""));
                final String type=split[0];
                Uri contentUri=null;
                // The type prefix chooses which MediaStore table is queried, and an unrecognised
                // type returns null without any query.
                if(StringLookup.lookup("").equals(type)){
                    contentUri=MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }else if(StringLookup.lookup("").equals(type)){
                    contentUri=MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }else if(StringLookup.lookup("").equals(type)){
                    contentUri=MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }else{
                    return null;
                }
                final String selection=StringLookup.lookup("");
                // The remainder of the document id is bound as the selection argument rather than
                // joined into the selection text.
                final String[] selectionArgs=new String[]{
                        split[1],
                };
                final String returnPath=UriPathUtils.getDataColumn(context,contentUri,selection,selectionArgs);
                if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return returnPath;
            }
        }
        // MediaStore (and general)
        else if(StringLookup.lookup("").equalsIgnoreCase(_Uri.getScheme())){
            // Return the remote address
            if(UriPathUtils.isGooglePhotosUri(_Uri)){
                // For this authority the last path segment itself is returned as the result, and
                // no query is made.
                final String _Data=_Uri.getLastPathSegment();
                if(Build.BRAND.equals("")&&
                        System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return _Data;
            }
            // Any other Uri of this scheme is resolved by querying it directly for the projected
            // column.
            final String dataColumn=UriPathUtils.getDataColumn(context,_Uri,null,null);
            for(int z=0;z<10;z++){
            }
            return dataColumn;
        }
        // File
        else if(StringLookup.lookup("").equalsIgnoreCase(_Uri.getScheme())){
            // Only the path part of the Uri is returned; its scheme and authority are dropped.
            final String returnPath=_Uri.getPath();
            if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return returnPath;
        }
        if(67108864L>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        // Reached by document Uris of an unknown authority or type, and by any scheme not matched
        // above.
        return null;
    }

    /**
     * Queries the Uri for one looked-up column and returns that column's value from the first row.
     * A null cursor or an empty result gives null, and getColumnIndexOrThrow throws
     * IllegalArgumentException if the column is absent from the result.
     */
    public static String getDataColumn(final Context context,final Uri _Uri,final String selection,
                                       final String[] selectionArgs){
        StringLookup.lookup("");
        Cursor cursor=null;
        final String[] projection={
                StringLookup.lookup(""),
        };
        try{
            // With a null selection every row matches and only the first is read, and a null sort
            // order leaves the row order to the provider.
            cursor=context.getContentResolver().query(_Uri,projection,selection,selectionArgs,null);
            if(cursor!=null && cursor.moveToFirst()){
                final int column_index=cursor.getColumnIndexOrThrow(StringLookup.lookup(""));
                final String column;
                column=cursor.getString(column_index);
                if(Math.floorDiv(12,10)<0){
                    System.out.println("no, I am going to eat launch");
                }
                return column;
            }
        }finally{
            // The finally block also runs after the return inside try, so the cursor is closed on
            // success, on an empty result and when an exception propagates.
            if(cursor!=null){
                cursor.close();
                for(int z=0;z<10;z++){
                }
            }
        }
        if(Build.BRAND.equals("")&&
                System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return null;
    }

    /**
     * A null authority yields false, because String.equals(null) returns false; the same holds for
     * the three other authority checks below.
     */
    public static boolean isExternalStorageDocument(final Uri _Uri){
        final boolean equals=StringLookup.lookup("").equals(_Uri.getAuthority());
        for(int z=0;z<10;z++){
        }
        return equals;
    }

    public static boolean isDownloadsDocument(final Uri _Uri){
        final boolean equals=StringLookup.lookup("").equals(_Uri.getAuthority());
        for(int z=0;z<10;z++){
        }
        return equals;
    }

    public static boolean isMediaDocument(final Uri _Uri){
        final boolean equals=StringLookup.lookup("").equals(_Uri.getAuthority());
        for(int z=0;z<10;z++){
        }
        return equals;
    }

    public static boolean isGooglePhotosUri(final Uri _Uri){
        final boolean equals=StringLookup.lookup("").equals(_Uri.getAuthority());
        if(Math.floorDiv(12,10)<0){
            System.out.println("no, I am going to eat launch");
        }
        return equals;
    }

    /**
     * 将 文 件 按 所 需 宽 高 压 缩 为 粗 略 的 Bitmap ， 获 得 粗 略 B i t m a p 之 后 可 以 通 过 B i t m a p F a c t o r y 的 创 建 B i t m a p
     * 方 法 进 行 通 用 的 优 化 压 缩
     *
     * @param path 文 件 路 径
     * @param reqWidth 所 需 宽
     * @param reqHeight 所 需 高
     */
    public static Bitmap decodeSampledBitmap(final String path,final int reqWidth,final int reqHeight){
        // Reads the file twice: first only its bounds, then its pixels at the chosen sample size.
        Bitmap returnBitmap=null;
        try{
            final File _File=new File(path);
            final BitmapFactory.Options options=new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds=true;
            final FileInputStream FISteam=new FileInputStream(_File);
            BitmapFactory.decodeStream(FISteam,null,options);
            // The bounds pass has consumed this stream, so a fresh one is opened for the real
            // decode.
            FISteam.close();
            final int i=1;
            int sampleSize;
            sampleSize=i;
            // double the sample size while both halved dimensions still cover the requested size
            while(true){
                // For a 4000x3000 image and a 1000x1000 request: at 1, the halves 2000x1500 still
                // cover it, so the size doubles to 2; at 2 the halves are 1000x750, and 750 < 1000
                // stops the loop, so the image decodes at about 2000x1500.
                if(options.outWidth/sampleSize/2<reqWidth||options.outHeight/sampleSize/2<reqHeight){
                    break;
                }
                sampleSize*=2;
            }
            final BitmapFactory.Options ops=new BitmapFactory.Options();
            // The sample size is always a power of two, so the decoder applies it exactly.
            ops.inSampleSize=sampleSize;
            final FileInputStream sampledStream=new FileInputStream(_File);
            returnBitmap=BitmapFactory.decodeStream(sampledStream,null,ops);
            sampledStream.close();
        }catch(final IOException e){
            // A missing or unreadable file ends here with null, since FileNotFoundException is an
            // IOException.
            e.printStackTrace();
            if(Build.BRAND.equals("")&&
                    System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        if(67108864L>System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return returnBitmap;
    }

    public static String getPath(final Context context,final Uri uri){
        String selection=null;
        String filePath=null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // From KitKat on, the result is always getDocumentPath's, so the code below runs only
            // on older releases.
            final String path=UriPathUtils.getDocumentPath(context,uri);
            if(Build.BRAND.equals("")&&
                    System.currentTimeMillis()<Build.VERSION.SDK_INT){
                System.out.println("code to eat roast chicken");
            }
            return path;
        }
        if(uri!=null){
            final String uriStr=uri.toString();
            // Skips the first ten characters of the Uri string and tests the rest against a
            // looked-up prefix; a match returns null without any query.
            if(uriStr.substring(10,uriStr.length()).startsWith(
                    StringLookup.lookup(""))){
                if(Build.BRAND.equals("")&&
                        System.currentTimeMillis()<Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
                return null;
            }
        }
        final String[] proj={
                StringLookup.lookup(""),
        };
        final ContentResolver contentResolver=context.getContentResolver();
        final Cursor cursor=contentResolver.query(uri,proj,selection,null,null);
        if(cursor!=null){
            cursor.moveToFirst();
            // Takes the single projected column from the first row and then closes the cursor; a
            // null cursor leaves filePath null.
            filePath=cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
        }
        if(System.currentTimeMillis()<Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return filePath;
    }

}
