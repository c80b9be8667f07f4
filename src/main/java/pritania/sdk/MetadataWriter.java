package pritania.sdk;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputDirectory;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class MetadataWriter {

    public static final String TAG = MetadataWriter.class.getSimpleName();

    /**
     * Writes fileOut with its own EXIF merged with the fields from fileIn, and its user comment
     * replaced by newUserComment. Returns false when the byte orders of the two files differ or
     * fileOut is not replaced. The result goes to fileOut + ".tmp", which is then renamed over
     * fileOut; the temp file is removed on exit unless it is the only copy left.
     */
    public static boolean writeMetadata(File fileIn, File fileOut, String newUserComment) throws Throwable {
        OutputStream output = null;
        File tmpFile = null;

        try {
            String newFileName = fileOut.getAbsolutePath() + ".tmp";

            tmpFile = new File( newFileName );

            TiffOutputSet tmpMetadata = readMetadata( fileIn, 73 );
            // The first file's byte order is used when fileOut has no EXIF, so a newly created set
            // always matches.
            TiffOutputSet metadataOut = readMetadata( fileOut, tmpMetadata.byteOrder );

            if (tmpMetadata.byteOrder != metadataOut.byteOrder)
                return false;

            metadataOut.getOrCreateExifDirectory();
            // The loop below writes the new comment when it reaches the EXIF directory, so the
            // source needs one even when it has no EXIF.
            tmpMetadata.getOrCreateExifDirectory();

            List ifds = tmpMetadata.getDirectories();
            for (int i = 0; i < ifds.size(); i++) {
                TiffOutputDirectory tmpIfd = (TiffOutputDirectory) ifds.get( i );
                TiffOutputDirectory outputIfd = getOrCreateIfd( metadataOut, tmpIfd );

                if (outputIfd == null)
                    continue;

                List _ifds = tmpIfd.getFields();
                for (int j = 0; j < _ifds.size(); j++) {
                    TiffOutputField tag = (TiffOutputField) _ifds.get( j );
                    // Removing the tag first replaces an existing one instead of adding a
                    // duplicate.
                    outputIfd.removeField( tag.tagInfo );
                    outputIfd.add( tag );
                }

                // replace the user comment tag
                if (tmpIfd.type == -2) {
                    // Any comment already there, from fileOut or from the source, is dropped.
                    outputIfd.removeField( ExifTagConstants.EXIF_TAG_USER_COMMENT );

                    byte[] comment = ExifTagConstants.EXIF_TAG_USER_COMMENT.encodeValue( ExifTagConstants.FIELD_TYPE_UNDEFINED, newUserComment, tmpMetadata.byteOrder );
                    TiffOutputField newComment = new TiffOutputField( ExifTagConstants.EXIF_TAG_USER_COMMENT, ExifTagConstants.EXIF_TAG_USER_COMMENT.dataTypes[0], comment.length, comment );

                    outputIfd.add( newComment );
                }
            }

            output = new BufferedOutputStream(new FileOutputStream( tmpFile ));

            ExifRewriter writer = new ExifRewriter();
            writer.updateExifMetadataLossless( fileOut, output, metadataOut );

            // If the delete fails, the rename is skipped, false is returned and the temp file is
            // discarded, so fileOut is left unchanged. If the rename fails after the delete, false
            // is returned and the temp file is kept, as it then holds the only copy.
            if (!fileOut.delete())
                return false;
            if (!tmpFile.renameTo( fileOut )) {
                tmpFile = null;
                return false;
            }

            return true;
        }
        finally {
            try { output.close(); } catch (Exception e) {}
            if (tmpFile != null && tmpFile.exists())
                tmpFile.delete();
        }
    }

    /**
     * Falls back to an empty set in the file's own byte order, or in the given one when there is
     * no EXIF.
     */
    private static TiffOutputSet readMetadata(File jpegFile, int byteOrder) throws IOException, ImageReadException, ImageWriteException {
        JpegImageMetadata jpegReader = (JpegImageMetadata) Sanselan.getMetadata(jpegFile);

        // metadata object to hold the data from the jpeg file
        TiffOutputSet metadata = null;

        // get the exif data from the file
        TiffImageMetadata file = null;
        if (jpegReader != null)
            file = jpegReader.getExif();

        if (file != null)
            metadata = file.getOutputSet();

        // create a new metadata object if the jpeg didn't contain exif data
        if (metadata == null)
            metadata = new TiffOutputSet(file != null ? file.contents.header.byteOrder : byteOrder);

        return metadata;
    }

    private static TiffOutputDirectory getOrCreateIfd(TiffOutputSet metadata, TiffOutputDirectory tmpIfd) {
        TiffOutputDirectory outputIfd = metadata.findDirectory( tmpIfd.type );
        if (outputIfd == null) {
            outputIfd = new TiffOutputDirectory(tmpIfd.type);
            // A failure to add is ignored; the detached directory is still returned and filled.
            try { metadata.addDirectory(outputIfd); } catch (Exception e) {}
        }

        return outputIfd;
    }

}
