package pritania.sdk;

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
     * replaced by newUserComment. Returns false when the byte orders of the two files differ. The
     * result goes to fileOut + ".tmp", which is then renamed over fileOut; the temp file is always
     * removed on exit.
     */
    public static boolean writeMetadata(File fileIn, File fileOut, String newUserComment) throws Throwable {
        OutputStream output = null;
        File tmpFile = null;

        try {
            String newFileName = fileOut.getAbsolutePath() + ".tmp";

            tmpFile = new File( newFileName );

            ExifOutputSet tmpMetadata = readMetadata( fileIn, 73 );
            // The first file's byte order is used when fileOut has no EXIF, so a newly created set
            // always matches.
            ExifOutputSet metadataOut = readMetadata( fileOut, tmpMetadata.byteOrder );

            if (tmpMetadata.byteOrder != metadataOut.byteOrder)
                return false;

            metadataOut.prepare();

            List ifds = tmpMetadata.getDirectories();
            ExifOutputField lastExif = null;
            for (int i = 0; i < ifds.size(); i++) {
                ExifOutputDirectory tmpIfd = (ExifOutputDirectory) ifds.get( i );
                ExifOutputDirectory outputIfd = getOrCreateIfd( metadataOut, tmpIfd );

                if (outputIfd == null)
                    continue;

                List _ifds = tmpIfd.getFields();
                for (int j = 0; j < _ifds.size(); j++) {
                    ExifOutputField tag = (ExifOutputField) _ifds.get( j );
                    // Removing the tag first replaces an existing one instead of adding a
                    // duplicate.
                    outputIfd.removeField( tag.tagInfo );
                    outputIfd.addField( tag );
                    if (tag.tag == ExifTags.USER_COMMENT.tag)
                        lastExif = tag;
                }

                // replace the user comment tag
                if (tmpIfd.type == -2) {
                    if (lastExif != null)
                        outputIfd.removeField( lastExif.tagInfo );

                    byte[] comment = ExifTags.USER_COMMENT.encodeValue( FieldTypes.COMMENT, newUserComment, tmpMetadata.byteOrder );
                    ExifOutputField newComment = new ExifOutputField( ExifTags.USER_COMMENT, ExifTags.USER_COMMENT.dataTypes[0], comment.length, comment );

                    outputIfd.addField( newComment );
                }
            }

            output = new BufferedOutputStream(new FileOutputStream( tmpFile ));

            ExifFileWriter writer = new ExifFileWriter();
            writer.write( fileOut, output, metadataOut );

            // If the delete fails, the rename is skipped but true is still returned and the temp
            // file is discarded, so fileOut is left unchanged.
            if (fileOut.delete())
                tmpFile.renameTo( fileOut );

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
    private static ExifOutputSet readMetadata(File jpegFile, int byteOrder) throws IOException, MetadataReadException, MetadataWriteException {
        JpegMetadata jpegReader = (JpegMetadata) MetadataReader.getMetadata(jpegFile);

        // metadata object to hold the data from the jpeg file
        ExifOutputSet metadata = null;

        // get the exif data from the file
        ExifMetadata file = null;
        if (jpegReader != null)
            file = jpegReader.getExif();

        if (file != null)
            metadata = file.getOutputSet();

        // create a new metadata object if the jpeg didn't contain exif data
        if (metadata == null)
            metadata = new ExifOutputSet(file != null ? file.contents.header.byteOrder : byteOrder);

        return metadata;
    }

    private static ExifOutputDirectory getOrCreateIfd(ExifOutputSet metadata, ExifOutputDirectory tmpIfd) {
        ExifOutputDirectory outputIfd = metadata.findDirectory( tmpIfd.type );
        if (outputIfd == null) {
            outputIfd = new ExifOutputDirectory(tmpIfd.type);
            // A failure to add is ignored; the detached directory is still returned and filled.
            try { metadata.addDirectory(outputIfd); } catch (Exception e) {}
        }

        return outputIfd;
    }

}
