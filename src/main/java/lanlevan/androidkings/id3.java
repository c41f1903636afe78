/*
 * Reads ID3 metadata from an audio file in a folder: _initialize clears state, _readheader opens
 * the file and checks the ID3v2 header, and for version 3 or higher _readframes walks the frames
 * once. That walk files text and URL frames in _frames, comments in _comments and other frames in
 * _otherdata, and notes where the first APIC frame starts. _readpictures then steps through
 * consecutive APIC frames from that point and records only each image's offset and length, which
 * _getpicturebitmap later reads by reopening the file. Title, artist and the other common fields
 * come from _getframetext, which searches the raw bytes when the frame walk stopped early, as
 * recorded in _framestate. _readid3v1 is a separate entry that reads the 128-byte trailer with its
 * own file handle.
 */
package lanlevan.androidkings;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.lang.reflect.Method;
import java.util.HashMap;

public class id3 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to method, loaded by the first instance and then shared by every
     * instance through this static field.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context only on the first call; later calls on the same instance go straight
     * to class_globals, which resets all fields. In shell mode the CREATE event is raised instead
     * and the globals are not run here.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "lanlevan.androidkings.id3");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "lanlevan.androidkings.id3", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
/**
 * Folder and file name of the audio file; _resetfields keeps them, so every later read reopens the
 * same file.
 */
public String _dir = "";
public String _filename = "";
/**
 * Version byte from header offset 3; it decides whether frame sizes are synchsafe (4) and whether
 * the year comes from TDRC or TYER.
 */
public int _version = 0;
public int _revision = 0;
public int _tagflags = 0;
/**
 * Offset where the tag ends: the synchsafe header size plus the 10 header bytes, or the first MPEG
 * sync found when none sits right there. Frame and picture walks stop at it.
 */
public long _tagsize = 0L;
public String _title = "";
public String _artist = "";
public String _band = "";
public String _album = "";
public String _year = "";
public String _track = "";
public String _genre = "";
public String _comment = "";
public String _copyright = "";
public String _bpm = "";
/**
 * Parsed text and URL frames keyed by frame id; a repeated id replaces the earlier entry.
 */
public Map _frames = null;
/**
 * Picture records keyed by picture type number, so only the last picture of each type is kept.
 */
public Map _pictures = null;
/**
 * Comment records keyed by their three-letter language.
 */
public Map _comments = null;
/**
 * Frames kept without parsing, keyed by id, each with a fixed description in place of its data.
 */
public Map _otherdata = null;
public boolean _hastag = false;
/**
 * Why the frame walk stopped: 0 normal end, 1 short read, 2 first id byte zero (padding, cleared
 * afterwards), 3 to 5 a zero in id bytes 2 to 4, 6 a non-APIC size over 1000, 7 a 0xFF byte
 * without the MPEG sync bits at the offset checked.
 */
public int _framestate = 0;
/**
 * Offset where the frame walk stopped early, or where _isframesync saw 0xFF without the sync bits.
 */
public long _lastframepos = 0L;
public boolean _haspicture = false;
public _id3_picturetypes _picturetypes = null;
public _id3_encodings _encodings = null;
public _id3_v1 _v1tag = null;
/**
 * File offset of the first APIC frame header seen by _readframes; while it is 0, _readpictures
 * searches from the start of the file.
 */
public long _apicstart = 0L;
public main _main = null;
public httputils2service _httputils2service = null;
public escala _escala = null;
public notificanews _notificanews = null;
/**
 * Runs on every initialization: it sets defaults, creates the four maps and fills the picture type
 * and encoding tables with the numeric codes that the switch statements below compare against.
 */
public String  _class_globals() throws Exception{
_dir = "";
_filename = "";
_version = 0;
_revision = 0;
_tagflags = 0;
_tagsize = 0L;
_title = "";
_artist = "";
_band = "";
_album = "";
_year = "";
_track = "";
_genre = "";
_comment = "";
_copyright = "";
_bpm = "";
_frames = new Map();
_pictures = new Map();
_comments = new Map();
_otherdata = new Map();
_hastag = false;
_framestate = 0;
_lastframepos = 0L;
_haspicture = false;
// APIC picture type codes
_picturetypes = new _id3_picturetypes();
_picturetypes.PIC_OTHER = 0;
_picturetypes.PIC_ICON_PNG32 = 1;
_picturetypes.PIC_ICON = 2;
_picturetypes.PIC_COVER = 3;
_picturetypes.PIC_BACKCOVER = 4;
_picturetypes.PIC_LEAFLET = 5;
_picturetypes.PIC_MEDIA = 6;
_picturetypes.PIC_LEADARTIST = 7;
_picturetypes.PIC_ARTIST = 8;
_picturetypes.PIC_CONDUCTOR = 9;
_picturetypes.PIC_BAND = 10;
_picturetypes.PIC_COMPOSER = 11;
_picturetypes.PIC_TEXTWRITER = 12;
_picturetypes.PIC_LOCATION = 13;
_picturetypes.PIC_RECORDING = 14;
_picturetypes.PIC_PERFORMANCE = 15;
_picturetypes.PIC_MOVIE = 16;
_picturetypes.PIC_FISH = 17;
_picturetypes.PIC_ILLUSTRATION = 18;
_picturetypes.PIC_ARTISTLOGO = 19;
_picturetypes.PIC_COMPANYLOGO = 20;
// text encoding byte values
_encodings = new _id3_encodings();
_encodings.ENC_8859_1 = 0;
_encodings.ENC_UTF_16 = 1;
_encodings.ENC_UTF_16BE = 2;
_encodings.ENC_UTF_8 = 3;
_v1tag = new _id3_v1();
_apicstart = 0L;
return "";
}
/**
 * Prefers the picture with type 3; otherwise it takes the first entry of _pictures. When
 * _readpictures found nothing it returns a bitmap wrapping null.
 */
public CanvasWrapper.BitmapWrapper  _getcoverbitmap() throws Exception{
_id3_picture _p = null;
int _type = 0;
if (__c.Not(_haspicture)) { 
return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), __c.Null);
 }else {
_type = _picturetypes.PIC_COVER;
if (_pictures.ContainsKey(_type)) { 
return _getpicturebitmap(_type);
 }else {
// no cover, use the first stored picture
_p = (_id3_picture)(_pictures.GetValueAt(0));
return _getpicturebitmap(_p.PictureType);
 }
 }
}
/**
 * Loads the image bytes that _readpictures located straight from the file and decodes them into a
 * bitmap. It needs _dir and _filename from _initialize; an unknown type, or a range outside the
 * file, gives a bitmap wrapping null and no read is attempted.
 */
public CanvasWrapper.BitmapWrapper  _getpicturebitmap(int _pictype) throws Exception{
RandomAccessFile _raf = null;
CanvasWrapper.BitmapWrapper _bitmap = null;
File.InputStreamWrapper _image = null;
_id3_picture _p = null;
byte[] _buffer = null;
_raf = new RandomAccessFile();
_bitmap = new CanvasWrapper.BitmapWrapper();
_image = new File.InputStreamWrapper();
if (__c.Not(_pictures.ContainsKey(_pictype))) { 
return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), __c.Null);
 }
_p = (_id3_picture)(_pictures.Get(_pictype));
// Opens a new read-only handle, because the one used while parsing was closed by _initialize.
_raf.Initialize(_dir,_filename,__c.True);
// Start and Size point at the raw image data, not the frame header; for example Start 2000 and
// Size 986 need a file of at least 2986 bytes.
if (_p.Size<=0 || _p.Start<0 || _p.Start+_p.Size>_raf.getSize()) { 
_raf.Close();
return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), __c.Null);
 }
_buffer = new byte[_p.Size];
_raf.ReadBytes(_buffer,(int) (0),_p.Size,_p.Start);
_raf.Close();
_image.InitializeFromBytesArray(_buffer,(int) (0),_buffer.length);
// Decoding is left to the platform bitmap loader, so any format it understands works and a corrupt
// image fails here.
_bitmap.Initialize2(_image.getObject());
return _bitmap;
}
/**
 * Entry point that must run before any getter. innerInitialize has to come first because
 * class_globals creates the maps that _resetfields reinitializes. _readheader opens the file and
 * closes it on its own failure paths; after a successful header this method closes it.
 */
public String  _initialize(BA _ba,String _folder,String _filename_) throws Exception{
innerInitialize(_ba);
RandomAccessFile _raf = null;
_filename = _filename_;
_raf = new RandomAccessFile();
_dir = _folder;
// Clears the results of any earlier file, since the maps are reused.
_resetfields();
if (_readheader(_raf)>0) { 
_haspicture = __c.False;
// Frames are parsed only for version 3 or higher; older tags keep only the header fields.
if (_version>=3) { 
// Must run before _readpictures, which starts from the _apicstart recorded here, and before the
// _getframetext calls, which read _frames and _framestate.
_readframes(_raf);
if (_readpictures(_raf)>0) { 
_haspicture = __c.True;
 }
// The true flag lets these four fields fall back to a raw search when the walk ended early; the
// remaining fields use parsed frames only.
_title = _getframetext(_raf,"TIT2",__c.True);
_artist = _getframetext(_raf,"TPE1",__c.True);
_band = _getframetext(_raf,"TPE2",__c.True);
_album = _getframetext(_raf,"TALB",__c.True);
_genre = _getframetext(_raf,"TCON",__c.False);
// Version 4 keeps the recording time in TDRC, version 3 keeps the year in TYER.
if (_version==4) { 
_year = _getframetext(_raf,"TDRC",__c.False);
 }else {
_year = _getframetext(_raf,"TYER",__c.False);
 }
_bpm = _getframetext(_raf,"TBPM",__c.False);
_track = _getframetext(_raf,"TRCK",__c.False);
_copyright = _getframetext(_raf,"TCOP",__c.False);
_raf.Close();
 }else {
_raf.Close();
 }
 }
return "";
}
/**
 * Decodes up to the first zero byte, or all size bytes when there is none, then trims. The zero
 * test looks at single bytes whatever the encoding; for example 41 42 00 43 gives "AB".
 */
public String  _readnullterminated(byte[] _buffer,int _size,String _enc) throws Exception{
int _i = 0;
for (_i = 0; _i < _size; _i++) {
if ((_buffer[_i]==0)) { 
return __c.BytesToString(_buffer,(int) (0),_i,_enc).trim();
 }
 }
return __c.BytesToString(_buffer,(int) (0),_size,_enc).trim();
}
/**
 * Decodes all size bytes, then turns each control character below 32 and each U+FEFF into a space
 * before trimming, so an inner zero separator becomes a space instead of ending the text: "desc",
 * zero, "text" gives "desc text".
 */
public String  _decodecleaned(byte[] _buffer,int _size,String _enc) throws Exception{
int _i = 0;
char[] _chars = __c.BytesToString(_buffer,(int) (0),_size,_enc).toCharArray();
for (_i = 0; _i < _chars.length; _i++) {
if ((_chars[_i]<32)) { 
_chars[_i] = (char) (32);}
// byte order mark
if ((_chars[_i]==0xfeff)) { 
_chars[_i] = (char) (32);}
 }
return new String(_chars).trim();
}
/**
 * An MPEG frame sync is 0xFF followed by a byte whose top three bits are set (at least 0xE0). A
 * 0xFF with a lower second byte also stores state 7 and the offset as a side effect.
 */
public boolean  _isframesync(RandomAccessFile _raf,long _offset) throws Exception{
int _b1 = 0;
if ((_raf.ReadUnsignedByte(_offset)==0xff)) { 
_b1 = _raf.ReadUnsignedByte(_offset+1);
if ((_b1>=0xe0)) { 
return __c.True;
 }else {
// no MPEG frame sync
_framestate = (int) (7);
_lastframepos = _offset;
 }
 }
return __c.False;
}
/**
 * Searches for the id APIC from offset 0, with _tagsize passed as the absolute offset where
 * _findtextat gives up.
 */
public boolean  _hasapicframe(RandomAccessFile _raf) throws Exception{
long _pos = 0L;
_pos = _findtextat(_raf,(long) (0),_tagsize,"APIC","");
if (_pos>0) { 
return __c.True;
 }else {
return __c.False;
 }
}
/**
 * Maps a frame id to a readable label. BA.switchObjectToInt returns the position of the first
 * equal entry, so an id listed twice resolves to its first position. The first eight cases drop
 * through to the final return of _s; the rest return directly, and an id not in the list gives
 * unknown.
 */
public String  _framelabel(String _s) throws Exception{
switch (BA.switchObjectToInt(_s,"TIT2","TPE1","TPE2","TALB","TCON","TBPM","TRCK","TYER","COMM","AENC","APIC","COMR","ENCR","EQUA","ETCO","GEOB","GRID","IPLS","LINK","MCDI","MLLT","OWNE","PRIV","PCNT","POPM","POSS","RBUF","RVAD","RVRB","SYLT","SYTC","TCOM","TCOP","TDAT","TDLY","TENC","TEXT","TFLT","TIME","TIT1","TIT3","TKEY","TLAN","TLEN","TMED","TOAL","TOFN","TOLY","TOPE","TORY","TOWN","TPE2","TPE3","TPE4","TPOS","TPUB","TRDA","TRSN","TRSO","TSIZ","TSRC","TSSE","TXXX","UFID","USER","USLT","WCOM","WCOP","WOAF","WOAR","WOAS","WORS","WPAY","WPUB","WXXX","ASPI","EQU2","RVA2","SEEK","SIGN","TDEN","TDOR","TDRC","TDRL","TDTG","TIPL","TMCL","TMOO","TPRO","TSOA","TSOP","TSOT","TSST")) {
case 0: {
_s = "Title";
 break; }
case 1: {
_s = "Artist";
 break; }
case 2: {
_s = "Band";
 break; }
case 3: {
_s = "Album";
 break; }
case 4: {
_s = "Genre";
 break; }
case 5: {
_s = "Beats per minute";
 break; }
case 6: {
_s = "Track";
 break; }
case 7: {
_s = "Year";
 break; }
case 8:
return "Comment";
case 9:
return "Audio encryption";
case 10:
return "Attached picture";
case 11:
return "Commercial frame";
case 12:
return "Encryption method registration";
case 13:
return "Equalization";
case 14:
return "Event timing codes";
case 15:
return "General encapsulated Object";
case 16:
return "Group identification registration";
case 17:
return "Involved people List";
case 18:
return "Linked information";
case 19:
return "Music CD identifier";
case 20:
return "MPEG location lookup table";
case 21:
return "Ownership frame";
case 22:
return "Private frame";
case 23:
return "Play counter";
case 24:
return "Popularimeter";
case 25:
return "Position synchronisation frame";
case 26:
return "Recommended buffer size";
case 27:
return "Relative volume adjustment";
case 28:
return "Reverb";
case 29:
return "Synchronized lyric/text";
case 30:
return "Synchronized tempo codes";
case 31:
return "Composer";
case 32:
return "Copyright message";
case 33:
return "Date";
case 34:
return "Playlist delay";
case 35:
return "Encoded by";
case 36:
return "Lyricist/Text writer";
case 37:
return "File Type";
case 38:
return "Time";
case 39:
return "Content group description";
case 40:
return "Subtitle/Description refinement";
case 41:
return "Initial key";
case 42:
return "Language";
case 43:
return "Length";
case 44:
return "Media Type";
case 45:
return "Original album/movie/show title";
case 46:
return "Original filename";
case 47:
return "Original lyricist(s)/text writer(s)";
case 48:
return "Original artist(s)/performer(s)";
case 49:
return "Original release year";
case 50:
return "File owner/licensee";
case 51:
return "Band/orchestra/accompaniment";
case 52:
return "Conductor/performer refinement";
case 53:
return "Interpreted, remixed, OR otherwise modified by";
case 54:
return "Part of a set";
case 55:
return "Publisher";
case 56:
return "Recording dates";
case 57:
return "Internet radio station name";
case 58:
return "Internet radio station owner";
case 59:
return "Size";
case 60:
return "ISRC (international standard recording code)";
case 61:
return "Software/Hardware/Encoding settings";
case 62:
return "User defined text information frame";
case 63:
return "Unique File identifier";
case 64:
return "Terms of use";
case 65:
return "Unsychronized lyric/text transcription";
case 66:
return "Commercial information webpage";
case 67:
return "Copyright/Legal information webpage";
case 68:
return "Official audio File webpage";
case 69:
return "Official artist/performer webpage";
case 70:
return "Official audio source webpage";
case 71:
return "Official internet radio station homepage";
case 72:
return "Payment webpage";
case 73:
return "Publishers official webpage";
case 74:
return "User defined URL link frame";
case 75:
return "Audio seek point index";
case 76:
return "Equalisation(2)";
case 77:
return " Relative volume adjustment(2)";
case 78:
return "Seek frame";
case 79:
return "Signature frame";
case 80:
return "Encoding time";
case 81:
return "Original release time";
case 82:
return "Recording time";
case 83:
return "Release time";
case 84:
return "Tagging time";
case 85:
return "Involved people List";
case 86:
return "Musician credits List";
case 87:
return "Mood";
case 88:
return "Produced notice";
case 89:
return "Album sort order";
case 90:
return "Performer sort order";
case 91:
return "Title sort order";
case 92:
return "Set subtitle";
default:
return "unknown";
}
return _s;
}
/**
 * Walks the frames one after another from offset 10 until _tagsize, or until a stop condition sets
 * _framestate. Each frame is a 10-byte header (4-byte id, 4-byte size, two flag bytes) followed by
 * Size bytes, so the next frame starts at Start + 10 + Size. Returns how many text, URL and
 * comment frames were stored; APIC and other frames are not counted.
 */
public int  _readframes(RandomAccessFile _raf) throws Exception{
byte[] _buffer = null;
long _pos = 0L;
int _bytesread = 0;
_id3_frame _f = null;
_id3_otherdata _o = null;
boolean _parse = false;
boolean _other = false;
int _size = 0;
_id3_comment _c = null;
String _commentenc = "";
int _b1 = 0;
String _commentlanguage = "";
String _commentlabel = "";
int _leftsize = 0;
byte[] _cbuffer = null;
String _s = "";
String _enc = "";
String _content = "";
int _res = 0;
// frames start right after the 10 byte tag header
_pos = (long) (10);
while ((_pos<_tagsize)) {
// Cleared for each frame, so only the frame that ends the loop leaves a nonzero value.
_framestate = (int) (0);
_lastframepos = (long) (0);
_f = new _id3_frame();
_o = new _id3_otherdata();
_buffer = new byte[(int) (4)];
_bytesread = _raf.ReadBytes(_buffer,(int) (0),(int) (4),_pos);
// 1: end of file, 2-5: zero byte in the frame id (padding)
switch (BA.switchObjectToInt(__c.True,(_bytesread<4),(_buffer[(int) (0)]==0),(_buffer[(int) (1)]==0),(_buffer[(int) (2)]==0),(_buffer[(int) (3)]==0))) {
case 0: 
_framestate = (int) (1);
 break;
case 1: 
_framestate = (int) (2);
 break;
case 2: 
_framestate = (int) (3);
 break;
case 3: 
_framestate = (int) (4);
 break;
case 4: 
_framestate = (int) (5);
 break;
}
// Any nonzero state ends the walk. The first true test in the switch decides the code, so a short
// read wins over the zero-byte checks on the partly filled buffer.
if ((_framestate>0)) { 
break;}
_f.Name = __c.BytesToString(_buffer,(int) (0),(int) (4),"8859-1");
_f.Start = (int) (_pos);
_pos = _pos+4;
// Big-endian size: a plain 32-bit count in version 3, a synchsafe value in version 4 that
// _fromsynchsafe converts.
_size = _raf.ReadInt(_pos);
if (_version==4) { 
_size = _fromsynchsafe(_size);}
// Only APIC frames may be larger than 1000 bytes; any other frame that large stops the walk with
// state 6, and the affected fields are then left to the raw-search fallback.
if (__c.Not(_f.Name.equals("APIC")) && _size>1000) { 
// implausible frame size
_framestate = (int) (6);
break;
 }
_f.Size = _size;
_pos = _pos+4;
_b1 = _raf.ReadUnsignedByte(_pos);
_f.Flags1 = _b1;
_pos = _pos+1;
_b1 = _raf.ReadUnsignedByte(_pos);
_f.Flags2 = _b1;
_pos = _pos+1;
_parse = __c.False;
_other = __c.False;
// Picks the handling by the first matching test. startsWith("T") comes first, so every T frame,
// TXXX included, is parsed as plain text; W frames are reached only after all the fixed ids listed
// before them.
switch (BA.switchObjectToInt(__c.True,(_f.Name.startsWith("T")),(_f.Name.equals("COMM")),(_f.Name.equals("IPLS")),(_f.Name.equals("UFID")),(_f.Name.equals("ETCO")),(_f.Name.equals("MLLT")),(_f.Name.equals("SYTC")),(_f.Name.equals("USLT")),(_f.Name.equals("SYLT")),(_f.Name.equals("MCDI")),(_f.Name.equals("GEOB")),(_f.Name.equals("PCNT")),(_f.Name.equals("POPM")),(_f.Name.equals("RBUF")),(_f.Name.equals("AENC")),(_f.Name.equals("POSS")),(_f.Name.equals("USER")),(_f.Name.equals("OWNE")),(_f.Name.equals("COMR")),(_f.Name.equals("ENCR")),(_f.Name.equals("GRID")),(_f.Name.equals("PRIV")),(_f.Name.equals("RVAD")),(_f.Name.equals("RVA2")),(_f.Name.equals("EQUA")),(_f.Name.equals("EQU2")),(_f.Name.equals("RVRB")),(_f.Name.equals("APIC")),(_f.Name.startsWith("W")),(_f.Name.equals("LINK")),(_f.Name.equals("SIGN")),(_f.Name.equals("ASPI")),(_f.Name.startsWith("X")),(_f.Name.startsWith("Y")),(_f.Name.startsWith("Z")))) {
case 0: 
_parse = __c.True;
 break;
case 1: 
// COMM layout is an encoding byte, a three-byte language, then description and text. Both are
// decoded together into Content with the zero separator turned into a space, and Description stays
// empty.
_c = new _id3_comment();
_c.Start = _f.Start;
_c.Size = _f.Size;
_c.Flags1 = _f.Flags1;
_c.Flags2 = _f.Flags2;
_b1 = _raf.ReadUnsignedByte(_pos);
_commentenc = _encodingname(_b1);
_c.Encoding = _b1;
_pos = _pos+1;
// three byte language code
_cbuffer = new byte[(int) (3)];
_raf.ReadBytes(_cbuffer,(int) (0),(int) (3),_pos);
_pos = _pos+3;
_commentlanguage = _decodecleaned(_cbuffer,(int) (3),"8859-1");
_c.Language = _commentlanguage;
_commentlabel = "";
_c.Description = _commentlabel;
_commentlabel = _framelabel("COMM");
_c.Label = _commentlabel;
// Bytes left in the frame after the 4 read past the header; Size 20 leaves 16 bytes of text.
_leftsize = (int) (_f.Start+10+_f.Size-_pos);
if (_leftsize>0) { 
_cbuffer = new byte[_leftsize];
_raf.ReadBytes(_cbuffer,(int) (0),_leftsize,_pos);
_s = _decodecleaned(_cbuffer,_leftsize,_commentenc);
_c.Content = _s;
 }else {
_c.Content = "";
 }
// The first comment found becomes _comment; later ones only go into _comments.
if (_comment.equals("")) { 
_comment = _c.Content;}
// Keyed by language, so a second comment in the same language replaces the first.
_comments.Put(_c.Language,_c);
// Jumps to the next frame header no matter how much was decoded.
_pos = (long) (_f.Start+10+_f.Size);
_res = (int) (_res+1);
 break;
case 2: 
_parse = __c.True;
 break;
case 3: 
_o.Content = "Unique File Identifyer (binary Data)";
_other = __c.True;
 break;
case 4: 
_o.Content = "Event Timing Codes";
_other = __c.True;
 break;
case 5: 
_o.Content = "MPEG Location Lookup Table";
_other = __c.True;
 break;
case 6: 
_o.Content = "Synchronised tempo table";
_other = __c.True;
 break;
case 7: 
_o.Content = "Unsynchronised Lyrics";
_other = __c.True;
 break;
case 8: 
_o.Content = "Synchronised lyrics";
_other = __c.True;
 break;
case 9: 
_o.Content = "<Audio CD TOC (binary Data)";
_other = __c.True;
 break;
case 10: 
_o.Content = "General encapsulated Object (binary Data)";
_other = __c.True;
 break;
case 11: 
_o.Content = "Playcounter";
_other = __c.True;
 break;
case 12: 
_o.Content = "Popularimeter";
_other = __c.True;
 break;
case 13: 
_o.Content = "Recommended buffer size";
_other = __c.True;
 break;
case 14: 
_o.Content = "Audio encryption";
_other = __c.True;
 break;
case 15: 
_o.Content = "Position information frame";
_other = __c.True;
 break;
case 16: 
_o.Content = "Terms of use";
_other = __c.True;
 break;
case 17: 
_o.Content = "Ownership frame";
_other = __c.True;
 break;
case 18: 
_o.Content = "Commercial frame";
_other = __c.True;
 break;
case 19: 
_o.Content = "Encryption method";
_other = __c.True;
 break;
case 20: 
_o.Content = "Group Identification";
_other = __c.True;
 break;
case 21: 
_o.Content = "Private Frame";
_other = __c.True;
 break;
case 22: 
_o.Content = "Relative volume adjustment";
_other = __c.True;
 break;
case 23: 
_o.Content = "Relative volume adjustment";
_other = __c.True;
 break;
case 24: 
_o.Content = "Equalisation settings";
_other = __c.True;
 break;
case 25: 
_o.Content = "Equalisation settings";
_other = __c.True;
 break;
case 26: 
_o.Content = "Reverb settings";
_other = __c.True;
 break;
case 27: 
// pictures are read later by _readpictures
if (_apicstart==0) { 
_apicstart = _f.Start;}
_pos = (long) (_f.Start+10+_f.Size);
 break;
case 28: 
// URL frames are stored as cleaned text
_leftsize = (int) (_f.Start+10+_f.Size-_pos);
if (_leftsize>0) { 
_cbuffer = new byte[_leftsize];
_raf.ReadBytes(_cbuffer,(int) (0),_leftsize,_pos);
_s = _decodecleaned(_cbuffer,_leftsize,"8859-1");
 }else {
_s = "";
 }
_f.Content = _s;
_f.Label = _framelabel(_f.Name);
_frames.Put(_f.Name,_f);
_pos = (long) (_f.Start+10+_f.Size);
_res = (int) (_res+1);
 break;
case 29: 
_o.Content = "Linked Information";
_other = __c.True;
 break;
case 30: 
_o.Content = "Group Signature (binary Data)";
_other = __c.True;
 break;
case 31: 
_o.Content = "Audio Seek Point";
_other = __c.True;
 break;
case 32: 
_o.Content = "Experimental Frame";
_other = __c.True;
 break;
case 33: 
_o.Content = "Experimental Frame";
_other = __c.True;
 break;
case 34: 
_o.Content = "Experimental Frame";
_other = __c.True;
 break;
default: 
_o.Content = "unknown";
_other = __c.True;
 break;
}
if ((_other==__c.True)) { 
// frame is kept unparsed
_o.Name = _f.Name;
_o.Label = _framelabel(_o.Name);
_o.Encoding = _f.Encoding;
_o.Start = _f.Start;
_o.Flags1 = _f.Flags1;
_o.Flags2 = _f.Flags2;
_otherdata.Put(_o.Name,_o);
// Skips the payload entirely; only header values are kept.
_pos = (long) (_f.Start+10+_f.Size);
 }
if ((_parse==__c.True)) { 
// text frame: encoding byte followed by the text
_b1 = _raf.ReadUnsignedByte(_pos);
_enc = _encodingname(_b1);
_pos = _pos+1;
// Size-1 bytes follow the encoding byte; _readstring returns an empty string when that range is
// empty or runs past the file.
_content = _readstring(_raf,_pos,(int) (_f.Size-1),_enc);
// The prefix is stored with the content, so _copyright comes out prefixed as well.
if (_f.Name.equals("TCOP")) { 
_content = "Copyright \u00a9 "+_content;
 }
_f.Content = _content;
_f.Label = _framelabel(_f.Name);
_frames.Put(_f.Name,_f);
_pos = (long) (_f.Start+10+_f.Size);
_res = (int) (_res+1);
 }
 }
// Padding (state 2) counts as a normal end and is cleared, so _getframetext will not fall back.
// Other stop reasons keep their state and record where the walk stopped.
if ((_framestate>0)) { 
if ((_framestate==2)) { 
_framestate = (int) (0);
 }else {
_lastframepos = _pos;
 }
 }
return _res;
}
/**
 * Steps through consecutive APIC frames from the first one, recording each picture's data offset
 * and length without reading the image. The first search from _apicstart stops at absolute offset
 * 1000. Each later search passes a limit of 1, so _findtextat checks only the spot where the
 * previous frame ended. Returns how many pictures were recorded.
 */
public int  _readpictures(RandomAccessFile _raf) throws Exception{
int _i = 0;
long _pos = 0L;
_id3_picture _p = null;
long _offset = 0L;
int _b1 = 0;
int _size = 0;
long _mimestart = 0L;
int _encoding = 0;
String _enc = "";
byte[] _mime = null;
String _mimetype = "";
int _b2 = 0;
int _picturetype = 0;
byte[] _desc = null;
String _description = "";
long _datastart = 0L;
long _descstart = 0L;
int _datasize = 0;
_pos = _findtextat(_raf,_apicstart,(long) (1000),"APIC","");
if (_pos<=0) { 
return (int) (0);}
while (_pos<_tagsize) {
_p = new _id3_picture();
// Matches only when APIC begins exactly at _pos; any other frame there ends the loop.
_offset = _findtextat(_raf,_pos,(long) (1),"APIC","");
if ((_offset<=0)) { 
return _i;
 }
_p.Start = _offset;
_size = _raf.ReadInt(_offset+4);
if (_version==4) { 
_size = _fromsynchsafe(_size);}
// Skips the id and size; the two flag bytes are read next.
_offset = _offset+4+4;
_b1 = _raf.ReadUnsignedByte(_offset);
_p.Flags1 = _b1;
_offset = _offset+1;
_b1 = _raf.ReadUnsignedByte(_offset);
_p.Flags2 = _b1;
_offset = _offset+1;
// First byte after the frame header. The frame size counts from here, so the data size is worked
// out relative to this offset.
_mimestart = _offset;
_encoding = _raf.ReadUnsignedByte(_offset);
_enc = _encodingname(_encoding);
_p.Encoding = _encoding;
// The MIME type is read from a 128-byte window up to its zero byte; the offset then moves past the
// type and its terminator.
_mime = new byte[(int) (128)];
_offset = _offset+1;
_raf.ReadBytes(_mime,(int) (0),(int) (128),_offset);
_mimetype = _readnullterminated(_mime,(int) (128),"8859-1");
_offset = (long) (_offset+_mimetype.length());
_offset = _offset+1;
_b2 = _raf.ReadUnsignedByte(_offset);
_picturetype = _b2;
_offset = _offset+1;
_p.PictureType = _picturetype;
_descstart = _offset;
// The description is read from a 64-byte window in the frame's text encoding; its string length is
// only a first guess at where it ends.
_desc = new byte[(int) (64)];
_raf.ReadBytes(_desc,(int) (0),(int) (64),_offset);
_description = _readnullterminated(_desc,(int) (64),_enc);
_offset = (long) (_offset+_description.length());
_p.Description = _description;
// skip to the terminator of the description
if (_encoding==_encodings.ENC_UTF_16 || _encoding==_encodings.ENC_UTF_16BE) { 
_offset = _descstart;
// For two-byte encodings the terminator is a 00 00 pair taken in even steps from the description
// start, bounded by the frame size.
while (_offset<_descstart+_size && (_raf.ReadUnsignedByte(_offset)!=0 || _raf.ReadUnsignedByte(_offset+1)!=0)) {
_offset = _offset+2;
 }
_offset = _offset+2;
 }else {
// For one-byte encodings the next zero byte from the guessed position marks the end. This still
// works when trimming or multi-byte UTF-8 characters make the string length differ from the byte
// count.
_offset = _indexofbyte(_raf,_offset,_size,(int) (0));
_offset = _offset+1;
 }
_datastart = _offset;
// Example: with Size 1000, encoding 0, type image/jpeg and an empty description, the data starts
// at mimestart + 14 (1 encoding byte, 10 + 1 for the MIME type, 1 type byte, 1 terminator), giving
// 986 bytes.
_datasize = (int) (_size-(_offset-_mimestart));
_p.Start = _datastart;
_p.Size = _datasize;
_p.Label = _picturetypename(_p.PictureType);
// Start now holds the image data offset rather than the frame start; a repeated picture type
// replaces the earlier record.
_pictures.Put(_p.PictureType,_p);
// End of this frame, where the next APIC must begin.
_pos = _datastart+_datasize;
_i = (int) (_i+1);
 }
return _i;
}
/**
 * Maps the ID3 encoding byte to a charset name for BytesToString; 0 and any unknown value give
 * 8859-1.
 */
public String  _encodingname(int _encoding) throws Exception{
switch (BA.switchObjectToInt(_encoding,_encodings.ENC_UTF_16,_encodings.ENC_UTF_16BE,_encodings.ENC_UTF_8)) {
case 0: 
return "UTF-16";
case 1: 
return "UTF-16BE";
case 2: 
return "UTF-8";
default: 
return "8859-1";
}
}
/**
 * Raw fallback for when the frame walk stopped early. It searches for the frame id from start up
 * to absolute offset 5000, then reads the header size, the encoding byte at +10 and the text from
 * +11. Returns an empty string when the id is not found.
 */
public String  _readframetext(RandomAccessFile _raf,long _start,String _fname) throws Exception{
long _offset = 0L;
int _size = 0;
int _b1 = 0;
String _enc = "";
_offset = _findtextat(_raf,_start,(int) (5000),_fname,"8859-1");
if (_offset<=0) { 
return "";}
_size = _raf.ReadInt(_offset+4);
if (_version==4) { 
_size = _fromsynchsafe(_size);}
_b1 = _raf.ReadUnsignedByte(_offset+10);
// Unlike _encodingname, this switch decodes an unknown encoding byte as UTF-8.
switch (BA.switchObjectToInt(_b1,0,1,2,3)) {
case 0: 
_enc = "8859-1";
 break;
case 1: 
_enc = "UTF-16";
 break;
case 2: 
_enc = "UTF-16BE";
 break;
case 3: 
_enc = "UTF-8";
 break;
default: 
_enc = "UTF-8";
 break;
}
// the frame size includes the encoding byte
_size = _size-1;
return _readstring(_raf,(long) (_offset+11),_size,_enc);
}
/**
 * Returns the parsed content when the frame was stored. Otherwise it searches the file directly,
 * but only when the walk ended early and runraw is true; a frame missing after a complete walk
 * gives an empty string without reading the file.
 */
public String  _getframetext(RandomAccessFile _raf,String _frame,boolean _runraw) throws Exception{
String _r = "";
_id3_frame _f = null;
_r = "";
if (_frames.ContainsKey(_frame)) { 
_f = (_id3_frame)(_frames.Get(_frame));
_r = _f.Content;
 }else {
if (_framestate>0) { 
if (_runraw) { 
_r = _readframetext(_raf,(long) (0),_frame);}
 }
 }
return _r;
}
/**
 * Returns -1 when the file does not exist, 0 when it is shorter than 3 bytes, and otherwise the
 * result of _readid3v2header. The file is closed on the 0 path and the missing-marker path; after
 * a valid header it stays open for the caller.
 */
public long  _readheader(RandomAccessFile _raf) throws Exception{
long _res = 0L;
long _rt = 0L;
_res = (long) (0);
if ((__c.File.Exists(_dir,_filename)==__c.False)) { 
// file not found
_res = (long) (-1);
 }else {
// Read-only with little-endian off, so ReadInt reads sizes big-endian as ID3 stores them.
_raf.Initialize2(_dir,_filename,__c.True,__c.False);
if ((_raf.getSize()<3)) { 
_raf.Close();
 }else {
_rt = _readid3v2header(_raf);
if ((_rt>0)) { 
_res = _rt;}
 }
 }
return _res;
}
/**
 * Turns a picture type code into a label. Cases are matched by value, so the order of the list
 * does not matter.
 */
public String  _picturetypename(int _picturetype) throws Exception{
switch (BA.switchObjectToInt(_picturetype,_picturetypes.PIC_ARTIST,_picturetypes.PIC_ARTISTLOGO,_picturetypes.PIC_BACKCOVER,_picturetypes.PIC_BAND,_picturetypes.PIC_COMPANYLOGO,_picturetypes.PIC_COMPOSER,_picturetypes.PIC_CONDUCTOR,_picturetypes.PIC_COVER,_picturetypes.PIC_FISH,_picturetypes.PIC_ICON,_picturetypes.PIC_ICON_PNG32,_picturetypes.PIC_ILLUSTRATION,_picturetypes.PIC_LEADARTIST,_picturetypes.PIC_LEAFLET,_picturetypes.PIC_LOCATION,_picturetypes.PIC_MEDIA,_picturetypes.PIC_MOVIE,_picturetypes.PIC_OTHER,_picturetypes.PIC_PERFORMANCE,_picturetypes.PIC_RECORDING,_picturetypes.PIC_TEXTWRITER)) {
case 0: 
return "Artist";
case 1: 
return "Artist Logo";
case 2: 
return "Backcover";
case 3: 
return "Band";
case 4: 
return "Company Logo";
case 5: 
return "Composer";
case 6: 
return "Conductor";
case 7: 
return "Cover";
case 8: 
return "Fish";
case 9: 
return "Other icon";
case 10: 
return "Icon 32*32 png";
case 11: 
return "Illustration";
case 12: 
return "Leadartist";
case 13: 
return "Leaflet";
case 14: 
return "Location";
case 15: 
return "Media";
case 16: 
return "Movie";
case 17: 
return "Other";
case 18: 
return "Performance";
case 19: 
return "Recording";
case 20: 
return "Textwriter";
default: 
return "unknown";
}
}
/**
 * Header layout: bytes 0 to 2 are ID3, then version at 3, revision at 4, flags at 5 and a
 * synchsafe size at 6 to 9. Returns -1 and closes the file when the marker is missing, otherwise
 * 11 with the file still open.
 */
public long  _readid3v2header(RandomAccessFile _raf) throws Exception{
byte[] _header = null;
long _offset = 0L;
_header = new byte[(int) (3)];
_raf.ReadBytes(_header,(int) (0),(int) (3),(long) (0));
if ((_readnullterminated(_header,(int) (3),"8859-1").equals("ID3")==false)) { 
_raf.Close();
return (long) (-1);
 }else {
_hastag = __c.True;
_offset = (long) (3);
_version = _raf.ReadUnsignedByte(_offset);
_offset = _offset+1;
_revision = _raf.ReadUnsignedByte(_offset);
_offset = _offset+1;
_tagflags = _raf.ReadUnsignedByte(_offset);
_offset = _offset+1;
// tag size excludes the 10 byte header
_tagsize = _fromsynchsafe(_raf.ReadInt(_offset))+10;
// Example: size bytes 00 00 02 01 decode to 257, giving a _tagsize of 267.
__c.Log("TagSize: "+BA.NumberToString(_tagsize));
// When no MPEG sync sits at _tagsize, the first sync found from 1000 bytes earlier (clamped to 0)
// becomes _tagsize, or -1 when the file has none.
if ((_isframesync(_raf,_tagsize)==__c.False)) { 
_tagsize = _findmpegsync(_raf,(long) (_tagsize-1000));
 }
// Callers only test the result for being positive.
return (long) (11);
 }
}
/**
 * Returns an empty string without reading when size is not positive or the range falls outside the
 * file; otherwise it decodes exactly size bytes with no trimming.
 */
public String  _readstring(RandomAccessFile _raf,long _start,int _size,String _enc) throws Exception{
byte[] _buffer = null;
if (_size<=0 || _start<0 || _start+_size>_raf.getSize()) { 
return "";}
_buffer = new byte[_size];
_raf.ReadBytes(_buffer,(int) (0),_size,_start);
return __c.BytesToString(_buffer,(int) (0),_size,_enc);
}
/**
 * Clears the results for one file. _dir, _filename and _haspicture keep their values, and the maps
 * are reinitialized rather than replaced.
 */
public String  _resetfields() throws Exception{
_version = (int) (0);
_revision = (int) (0);
_tagflags = (int) (0);
_tagsize = (long) (0);
_album = "";
_artist = "";
_title = "";
_year = "";
_track = "";
_genre = "";
_copyright = "";
_comment = "";
_bpm = "";
_hastag = __c.False;
_framestate = (int) (0);
_lastframepos = (long) (0);
_apicstart = (long) (0);
_frames.Initialize();
_pictures.Initialize();
_comments.Initialize();
_otherdata.Initialize();
_v1tag.Initialize();
return "";
}
/**
 * Linear scan of size bytes from start for the value search; returns its offset or -1.
 */
public long  _indexofbyte(RandomAccessFile _raf,long _start,int _size,int _search) throws Exception{
long _end = 0L;
_end = _start+_size;
while (_start<_end) {
if ((_raf.ReadUnsignedByte(_start)==_search)) { 
return _start;}
_start = _start+1;
 }
return (long) (-1);
}
/**
 * Reads search.length bytes at each of maxsize positions from start and returns the first offset
 * where all bytes match. Returns 0 both when nothing matches and when a read comes up short.
 */
public long  _findbytes(RandomAccessFile _raf,long _start,long _maxsize,byte[] _search) throws Exception{
int _s = 0;
byte[] _bytes = null;
int _res = 0;
int _x = 0;
_s = _search.length;
_bytes = new byte[_s];
_res = (int) (0);
long _end = 0L;
_end = _start+_maxsize;
while (_start<_end) {
if ((_raf.ReadBytes(_bytes,(int) (0),_s,_start)<_s)) { 
return (long) (0);}
if ((_bytes[(int) (0)]==_search[(int) (0)])) { 
_res = (int) (0);
for (_x = 1; _x < _s; _x++) {
if ((_bytes[_x]==_search[_x])) { 
_res = (int) (_res+1);}
 }
if (_res==_s-1) { 
return _start;}
 }
_start = _start+1;
 }
return (long) (0);
}
/**
 * Scans byte by byte from offset to the end of the file for 0xFF followed by a byte of at least
 * 0xE0, returning that offset or -1. A negative start is clamped to 0.
 */
public long  _findmpegsync(RandomAccessFile _raf,long _offset) throws Exception{
long _max = 0L;
_max = _raf.getSize();
if (_offset<0) { 
_offset = (long) (0);}
while (_offset<_max) {
if ((_raf.ReadUnsignedByte(_offset)==0xff) && (_raf.ReadUnsignedByte(_offset+1)>=0xe0)) { 
return _offset;
 }
_offset = _offset+1;
 }
return (long) (-1);
}
/**
 * Reads search.length bytes at each position, decodes them in the given encoding (8859-1 when
 * empty) and compares the result with search. maxsearch is an absolute offset: the scan gives up
 * once the next position is past it, so a limit of 1 checks a single position when offset is at
 * least 1. Returns -1 at end of file or at the limit.
 */
public long  _findtextat(RandomAccessFile _raf,long _offset,long _maxsearch,String _search,String _encoding) throws Exception{
byte[] _buffer = null;
int _bytesread = 0;
int _size = 0;
String _text = "";
if (_encoding.equals("")) { 
_encoding = "8859-1";}
_size = _search.length();
_buffer = new byte[_size];
_bytesread = _size;
while ((_bytesread>=_size)) {
_bytesread = _raf.ReadBytes(_buffer,(int) (0),_size,_offset);
if ((_bytesread<_size)) { 
return (long) (-1);}
_text = __c.BytesToString(_buffer,(int) (0),_size,_encoding);
if (_text.equals(_search)) { 
return _offset;
 }
_offset = _offset+1;
if ((_offset>_maxsearch)) { 
return (long) (-1);}
 }
return (long) (-1);
}
/**
 * Spreads a plain integer into synchsafe form, with bit 7 of each byte zero. Each pass moves
 * everything above the mask up one bit; the mask grows 0x7F, 0x7FFF, 0x7FFFFF, and the loop stops
 * when it reaches 0x7FFFFFFF. Example: 257 (0x101) becomes 0x201, bytes 02 01.
 */
public int  _tosynchsafe(int _w) throws Exception{
int _y = 0;
int _m = 0;
_y = (int) (0);
_m = (int) (0x7f);
while ((__c.Bit.Xor(_m,Integer.MAX_VALUE)!=0)) {
_y = __c.Bit.Or(__c.Bit.ShiftLeft(__c.Bit.And(_w,__c.Bit.Not(_m)),(int) (1)),__c.Bit.And(_w,_m));
_m = (int) (__c.Bit.ShiftLeft((int) (_m+1),(int) (8))-1);
_w = _y;
 }
return _y;
}
/**
 * Undoes synchsafe encoding. Each pass shifts the running result right by one bit and adds the
 * next byte's low 7 bits, so the top byte ends up 3 bits lower, the next 2 and the next 1.
 * Example: 0x00000201 gives 0x200 after the third pass and 0x101 = 257 after the fourth.
 */
public int  _fromsynchsafe(int _w) throws Exception{
int _y = 0;
int _m = 0;
_y = (int) (0);
// 7 bits of each byte are used
_m = (int) (0x7f000000);
while ((_m!=0)) {
_y = __c.Bit.Or(__c.Bit.ShiftRight(_y,(int) (1)),__c.Bit.And(_w,_m));
_m = __c.Bit.ShiftRight(_m,(int) (8));
 }
return _y;
}
//v1 Tags are located at the end of the File
public String  _readid3v1() throws Exception{
// Reads the fixed 128-byte ID3v1 block into _v1tag with its own handle and closes it on every path
// that opened it. Each field read starts at CurrentPosition, where the previous read ended: title,
// artist and album take 30 bytes each, year 4, comment 28, then 2 track bytes and 1 genre byte.
RandomAccessFile _raf = null;
byte[] _buffer = null;
_raf = new RandomAccessFile();
_v1tag.Initialize();
if (__c.File.Exists(_dir,_filename)==__c.False) { 
__c.Log(_dir+"/"+_filename+" doesn't exist.");
 }else {
_raf.Initialize2(_dir,_filename,__c.True,__c.False);
if ((_raf.getSize()<128)) { 
__c.Log("No ID3v1 tag found");
_raf.Close();
 }else {
_buffer = new byte[(int) (128)];
_raf.ReadBytes(_buffer,(int) (0),(int) (3),(long) (_raf.getSize()-128));
if ((__c.BytesToString(_buffer,(int) (0),(int) (3),"8859-1").equals("TAG")==false)) { 
__c.Log("No ID3v1 tag found.");
_raf.Close();
 }else {
_hastag = __c.True;
_raf.ReadBytes(_buffer,(int) (0),(int) (30),_raf.CurrentPosition);
_v1tag.Title = _readnullterminated(_buffer,(int) (30),"8859-1");
_raf.ReadBytes(_buffer,(int) (0),(int) (30),_raf.CurrentPosition);
_v1tag.Artist = _readnullterminated(_buffer,(int) (30),"8859-1");
_raf.ReadBytes(_buffer,(int) (0),(int) (30),_raf.CurrentPosition);
_v1tag.Album = _readnullterminated(_buffer,(int) (30),"8859-1");
_raf.ReadBytes(_buffer,(int) (0),(int) (4),_raf.CurrentPosition);
_v1tag.Year = _readnullterminated(_buffer,(int) (4),"8859-1");
_raf.ReadBytes(_buffer,(int) (0),(int) (28),_raf.CurrentPosition);
_v1tag.Comment = _readnullterminated(_buffer,(int) (28),"8859-1");
_raf.ReadBytes(_buffer,(int) (0),(int) (2),_raf.CurrentPosition);
_v1tag.Track = _readnullterminated(_buffer,(int) (2),"8859-1");
// A zero byte followed by a nonzero one holds the ID3v1.1 track number. It is masked with 0xFF
// because Java bytes are signed, so 0xC8 gives 200, not -56.
if (_buffer[(int) (0)]==0 && _buffer[(int) (1)]!=0) { 
_v1tag.Track = BA.NumberToString(__c.Bit.And(_buffer[(int) (1)],(int) (0xff)));}
// The genre is kept as its numeric code in text form.
_v1tag.Genre = BA.NumberToString(_raf.ReadUnsignedByte(_raf.CurrentPosition));
_raf.Close();
 }
 }
 }
return "";
}
/**
 * No subs are dispatched through this class; each call records the sender and returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Picture record; after _readpictures, Start and Size describe the image data inside the file, not
 * the whole frame.
 */
public static class _id3_picture{
public boolean IsInitialized;
public String Label;
public long Start;
public int Size;
public int Flags1;
public int Flags2;
public int Encoding;
public String MimeType;
public int PictureType;
public String Description;
public void Initialize() {
IsInitialized = true;
Label = "";
Start = 0L;
Size = 0;
Flags1 = 0;
Flags2 = 0;
Encoding = 0;
MimeType = "";
PictureType = 0;
Description = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Holder for encoding codes. Initialize sets them all to zero, so the real values come from
 * class_globals.
 */
public static class _id3_encodings{
public boolean IsInitialized;
public int ENC_8859_1;
public int ENC_UTF_16;
public int ENC_UTF_16BE;
public int ENC_UTF_8;
public void Initialize() {
IsInitialized = true;
ENC_8859_1 = 0;
ENC_UTF_16 = 0;
ENC_UTF_16BE = 0;
ENC_UTF_8 = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Fields of an ID3v1 trailer, filled by _readid3v1.
 */
public static class _id3_v1{
public boolean IsInitialized;
public String Title;
public String Artist;
public String Album;
public String Year;
public String Comment;
public String Track;
public String Genre;
public void Initialize() {
IsInitialized = true;
Title = "";
Artist = "";
Album = "";
Year = "";
Comment = "";
Track = "";
Genre = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Parsed frame: Start is the offset of the frame header and Size the payload length after the
 * 10-byte header.
 */
public static class _id3_frame{
public boolean IsInitialized;
public String Name;
public String Label;
public int Start;
public int Size;
public int Flags1;
public int Flags2;
public _id3_encodings Encoding;
public String Content;
public void Initialize() {
IsInitialized = true;
Name = "";
Label = "";
Start = 0;
Size = 0;
Flags1 = 0;
Flags2 = 0;
Encoding = new _id3_encodings();
Content = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Frame kept without parsing; Content holds a fixed description, not frame data.
 */
public static class _id3_otherdata{
public boolean IsInitialized;
public String Name;
public String Label;
public int Start;
public int Size;
public int Flags1;
public int Flags2;
public _id3_encodings Encoding;
public String Content;
public void Initialize() {
IsInitialized = true;
Name = "";
Label = "";
Start = 0;
Size = 0;
Flags1 = 0;
Flags2 = 0;
Encoding = new _id3_encodings();
Content = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Picture type codes. Initialize sets them all to zero; class_globals assigns 0 to 20.
 */
public static class _id3_picturetypes{
public boolean IsInitialized;
public int PIC_OTHER;
public int PIC_ICON_PNG32;
public int PIC_ICON;
public int PIC_COVER;
public int PIC_BACKCOVER;
public int PIC_LEAFLET;
public int PIC_MEDIA;
public int PIC_LEADARTIST;
public int PIC_ARTIST;
public int PIC_CONDUCTOR;
public int PIC_BAND;
public int PIC_COMPOSER;
public int PIC_TEXTWRITER;
public int PIC_LOCATION;
public int PIC_RECORDING;
public int PIC_PERFORMANCE;
public int PIC_MOVIE;
public int PIC_FISH;
public int PIC_ILLUSTRATION;
public int PIC_ARTISTLOGO;
public int PIC_COMPANYLOGO;
public void Initialize() {
IsInitialized = true;
PIC_OTHER = 0;
PIC_ICON_PNG32 = 0;
PIC_ICON = 0;
PIC_COVER = 0;
PIC_BACKCOVER = 0;
PIC_LEAFLET = 0;
PIC_MEDIA = 0;
PIC_LEADARTIST = 0;
PIC_ARTIST = 0;
PIC_CONDUCTOR = 0;
PIC_BAND = 0;
PIC_COMPOSER = 0;
PIC_TEXTWRITER = 0;
PIC_LOCATION = 0;
PIC_RECORDING = 0;
PIC_PERFORMANCE = 0;
PIC_MOVIE = 0;
PIC_FISH = 0;
PIC_ILLUSTRATION = 0;
PIC_ARTISTLOGO = 0;
PIC_COMPANYLOGO = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Comment frame record; Content holds description and text together.
 */
public static class _id3_comment{
public boolean IsInitialized;
public String Label;
public int Encoding;
public int Start;
public int Size;
public int Flags1;
public int Flags2;
public String Language;
public String Description;
public String Content;
public void Initialize() {
IsInitialized = true;
Label = "";
Encoding = 0;
Start = 0;
Size = 0;
Flags1 = 0;
Flags2 = 0;
Language = "";
Description = "";
Content = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
