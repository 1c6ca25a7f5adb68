/*
 * Downloads one video to external storage, then either shares it at once or offers to share it.
 * onPreExecute shows a progress dialog. doInBackground picks a target file, reusing an existing
 * copy where it can, streams the URL into it and asks the media scanner to index it.
 * onProgressUpdate shows the percentage, and onPostExecute closes the dialog and opens a share
 * chooser or a download-complete dialog. Files saved for sharing go into the hidden ClipVids/.Sent
 * folder; other downloads go into ClipVids itself.
 */
package com.jalsavan.clipvids.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.jalsavan.clipvids.R;

import app.statussaver.model.VideoItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoDownloadTask extends AsyncTask<String, Integer, File> {

    Context context;
    VideoItem video;
    ProgressHud progressDialog;
    /**
     * True sends the file to a share chooser and stores it under .Sent; false keeps it in ClipVids
     * and asks before sharing.
     */
    boolean share = false;
    /**
     * When non-null, the share goes only to this package, which is also granted read access to the
     * file.
     */
    String targetPackage;

    public VideoDownloadTask(Context context, VideoItem video, boolean share, String targetPackage) {
        this.context = context;
        this.video = video;
        this.share = share;
        this.targetPackage = targetPackage;
    }

    @Override
    protected File doInBackground(String... params) {
        File outputFile = null;
        URL url;
        try {
            // The address is resolved through AppUtils, and spaces become %20 before the URL is
            // built.
            String videoUrl = AppUtils.getMediaUrl(context, video.url, true);
            url = new URL(videoUrl.replace(" ", "%20"));

            // Both folders are created on demand; .Sent sits inside ClipVids and is hidden by its
            // leading dot.
            File videosDir = new File(Environment.getExternalStorageDirectory(), "ClipVids");
            if (!videosDir.exists()) {
                videosDir.mkdirs();
            }

            File sentVideosDir = new File(videosDir, ".Sent");
            if (!sentVideosDir.exists()) {
                sentVideosDir.mkdirs();
            }

            // The name comes from the title and id, with path separators turned into underscores:
            // title "Rain/Day" with id 7 gives "Rain_Day_video_7.mp4". The "_video_" marker lets
            // onPostExecute recover the title.
            String videoName = String.valueOf(video.title).replace(File.separatorChar, '_').replace('/', '_') + "_video_" + video.id + ".mp4";
            // A copy already in ClipVids is returned without downloading, both for sharing and for
            // saving.
            if (new File(videosDir, videoName).exists()) {
                return new File(videosDir, videoName);
            }

            // A copy in .Sent is shared as it is, or copied into ClipVids when saving, so the
            // video is not fetched twice.
            if (new File(sentVideosDir, videoName).exists()) {
                if (share) {
                    return new File(sentVideosDir, videoName);
                } else {
                    outputFile = new File(videosDir, videoName);
                    AppUtils.copyFile(new File(new File(sentVideosDir, videoName).getAbsolutePath()), outputFile);
                    return outputFile;
                }
            }

            // No copy exists yet, so the share flag decides the target folder.
            if (share) {
                outputFile = new File(sentVideosDir, videoName);
            } else {
                outputFile = new File(videosDir, videoName);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // On a setup error nothing is returned; a copy from .Sent that failed is removed, so
            // it is not taken for a finished download later.
            if (outputFile != null) {
                outputFile.delete();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return outputFile;
        }

        try {
            int count;
            // This connection only supplies Content-Length; the bytes are read through
            // url.openStream(), which opens a second connection.
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();
            // input stream to read file - with 8k buffer
            InputStream input = new BufferedInputStream(url.openStream());
            // Output stream to write file
            OutputStream output = new FileOutputStream(outputFile.getAbsolutePath());

            // Progress is a percentage of Content-Length: 512 KB read of 2 MB gives 25. total is a
            // long so that total * 100 does not overflow on large files. Without a length (-1),
            // no progress is shown.
            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                if (lenghtOfFile > 0) {
                    publishProgress((int) ((total * 100) / lenghtOfFile));
                }

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();
            // closing streams
            output.close();
            input.close();

            // Two ways of asking the media scanner to index the new file so gallery apps list it;
            // the broadcast's Uri comes from AppUtils.getUriForFile.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(AppUtils.getUriForFile(context, outputFile, intent));

            context.sendBroadcast(intent);

            MediaScannerConnection.scanFile(context, new String[]{outputFile.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
            // A failed download removes what it wrote and returns nothing, so it is neither shown
            // as finished nor taken for a finished download by a later attempt.
            outputFile.delete();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputFile;

    }

    /**
     * Runs on the main thread once doInBackground returns, and dismisses the progress dialog first
     * in both modes.
     */
    @Override
    protected void onPostExecute(File fileUrl) {
        super.onPostExecute(fileUrl);
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Share mode skips the question and opens the chooser at once.
            if (share) {
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri fileToShare = AppUtils.getUriForFile(context, fileUrl, share);
                share.setType("video/mp4");
                // A target package limits the share to that app, and
                // FLAG_GRANT_READ_URI_PERMISSION lets that app open the file Uri.
                if (targetPackage != null) {
                    share.setPackage(targetPackage);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                share.putExtra(Intent.EXTRA_STREAM, fileToShare);
                try {
                    context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // A null result means setup or the download failed, so nothing is shown.
                if (fileUrl != null) {
                    String name;
                    // Recovers the title for the message: "Rain_Day_video_7.mp4" gives "Rain_Day".
                    // Other names just lose their extension.
                    if (fileUrl.getName().contains("_video_")) {
                        name = fileUrl.getName().split("_video_")[0];
                    } else {
                        // Strip extension
                        name = fileUrl.getName().substring(0, fileUrl.getName().lastIndexOf("."));
                    }
                    // The message is HTML, which DialogUtils renders, so the title appears bold
                    // and colored.
                    String message = context.getString(R.string.would_you_like_to_share) + "<br><b><font color=\"#0da191\">" + name + "</font></b>?";
                    DialogUtils.showDialog(context, context.getString(R.string.download_complete), message, context.getString(R.string.yes), context.getString(R.string.no), null, new DialogUtils.DialogCallback() {
                        @Override
                        public void onResult(String answer) {
                            // The callback returns the button label, so Yes is detected by
                            // comparing it with the same string resource.
                            if (answer.equalsIgnoreCase(context.getString(R.string.yes))) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                Uri fileToShare = AppUtils.getUriForFile(context, fileUrl, share);
                                share.setType("video/mp4");
                                share.putExtra(Intent.EXTRA_STREAM, fileToShare);
                                try {
                                    context.startActivity(Intent.createChooser(share, context.getString(R.string.share_via)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a value such as "25%" in the dialog's progress view; any failure while updating it is
     * only printed.
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        try {
            progressDialog.setMessage(progress[0] + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Both dialogs are not cancelable, so the user waits until onPostExecute closes the
        // dialog.
        if (share) {
            progressDialog = ProgressHud.showProgress(context, context.getString(R.string.please_wait), true, false);
        } else {
            progressDialog = ProgressHud.showProgress(context, context.getString(R.string.downloading), true, false);
        }
    }
}
