/*
 * Runs one of twenty-eight coroutine bodies, chosen by the label fixed at construction. Label 0
 * turns a Location's altitude into mean-sea-level altitude using a geoid height grid; label 3
 * loads a compass texture; the others do short ad-display, lifecycle, file-cache and locking
 * steps. invoke is the two-argument entry point: it builds a fresh instance through create or a
 * constructor, binding either the caller's receiver or this instance's first capture, and then
 * calls invokeSuspend, which switches on label. Label 0 also shares state across calls through
 * static holders for the converter and map parameters, and through the converter's tile cache.
 */
package unnamed;

import ads_mobile_sdk.wr3;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.evlezo.compass2d.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;

/**
 * Coroutine body shared by several call sites; {@code label} selects which body runs.
 */
public final class SuspendTaskLambda extends SuspendLambda implements Function2 {
	/**
	 * Picks the body in invoke, create and invokeSuspend. Values 0 to 26 have their own cases, and
	 * any other value falls to the default branches, which create instances with label 27.
	 */
	public final int label;

	/**
	 * Left non-final because the receiver-bound labels (1, 2, 4, 5, 7, 9, 12, 14, 18, 20 and 27)
	 * store the caller's receiver here after construction.
	 */
	public Object capturedFirst;
	/**
	 * Second capture, fixed at construction and copied unchanged into every new instance that
	 * invoke or create builds.
	 */
	public final Object capturedSecond;

	/**
	 * Takes the continuation first and the lock object second. Labels 8, 15, 21 and 22 use this
	 * order, so their bodies can synchronize on capturedFirst.
	 */
	public SuspendTaskLambda(Continuation continuation, ads_mobile_sdk.ph0 lock, Object captured, int label) {
		super(2, continuation);
		this.label = label;
		this.capturedFirst = lock;
		this.capturedSecond = captured;
	}

	/**
	 * Binds the receiver and completion to a new instance instead of mutating this one, so one
	 * lambda can be invoked many times without its runs sharing state. Labels 4, 5, 11, 17, 20, 25
	 * and 26 return the body's own value; the other labels do not pass it on.
	 */
	@Override
	public final Object invoke(Object receiver, Object completion) {
		int label = this.label;
		Object captured = this.capturedSecond;
		Unit unit = Unit.INSTANCE;
		switch (label) {
			// Labels 0 to 3 reuse create so the receiver binding lives in one place, then return
			// Unit.
			case 0:
				{
					((SuspendTaskLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(unit);
					return unit;
				}
			case 1:
				{
					((SuspendTaskLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(unit);
					return unit;
				}
			case 2:
				{
					((SuspendTaskLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(unit);
					throw null;
				}
			case 3:
				{
					((SuspendTaskLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(unit);
					return unit;
				}
			// The body's value is returned here because label 4 yields whatever the blocked-on
			// block produced.
			case 4:
				return ((SuspendTaskLambda) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(unit);
			case 5:
				// For label 5 the receiver is a ViewSpec rather than a scope; it becomes
				// capturedFirst and is compared by reference with the captured spec.
				return ((SuspendTaskLambda) create((ViewSpec) receiver, (Continuation) completion)).invokeSuspend(unit);
			case 6:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					// Copies this instance's banner host, not the receiver, so the scope argument
					// is not used by this label.
					new SuspendTaskLambda((BannerHost) this.capturedFirst, (BannerAd) captured, continuation, 6).invokeSuspend(unit);
					return unit;
				}
			case 7:
				{
					ads_mobile_sdk.cy0 webView = (ads_mobile_sdk.cy0) receiver;
					Continuation continuation = (Continuation) completion;
					// The three-argument constructor leaves capturedFirst null, so the web view
					// receiver must be assigned before invokeSuspend reads it.
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.hr1) captured, continuation, 7);
					lambda.capturedFirst = webView;
					lambda.invokeSuspend(unit);
					return unit;
				}
			case 8:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					// Passes the same lock object along so the new instance synchronizes on the
					// monitor this one captured.
					new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (LoadRequest) captured, 8).invokeSuspend(unit);
					return unit;
				}
			case 9:
				{
					ads_mobile_sdk.cy0 webView = (ads_mobile_sdk.cy0) receiver;
					Continuation continuation = (Continuation) completion;
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.xv) captured, continuation, 9);
					lambda.capturedFirst = webView;
					lambda.invokeSuspend(unit);
					return unit;
				}
			case 10:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda((ads_mobile_sdk.h33) this.capturedFirst, (ads_mobile_sdk.cy0) captured, continuation, 10).invokeSuspend(unit);
					return unit;
				}
			case 11:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					// Returns the body's value, which is null when the web view has no URL, so
					// callers can tell whether the subtitle was set.
					return new SuspendTaskLambda((ads_mobile_sdk.cy0) this.capturedFirst, (Toolbar) captured, continuation, 11).invokeSuspend(unit);
				}
			case 12:
				{
					SQLiteDatabase database = (SQLiteDatabase) receiver;
					Continuation continuation = (Continuation) completion;
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.j42) captured, continuation, 12);
					lambda.capturedFirst = database;
					lambda.invokeSuspend(unit);
					return unit;
				}
			case 13:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda((ads_mobile_sdk.iw1) this.capturedFirst, (ads_mobile_sdk.ew1) captured, continuation, 13).invokeSuspend(unit);
					return unit;
				}
			case 14:
				{
					ads_mobile_sdk.cy0 webView = (ads_mobile_sdk.cy0) receiver;
					Continuation continuation = (Continuation) completion;
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.gp3) captured, continuation, 14);
					lambda.capturedFirst = webView;
					lambda.invokeSuspend(unit);
					return unit;
				}
			case 15:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (AdLoadCallback) captured, 15).invokeSuspend(unit);
					return unit;
				}
			case 16:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda((ads_mobile_sdk.cy0) this.capturedFirst, (ads_mobile_sdk.k01) captured, continuation, 16).invokeSuspend(unit);
					return unit;
				}
			case 17:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					// Returns the delete outcome object rather than Unit.
					return new SuspendTaskLambda((ads_mobile_sdk.ae2) this.capturedFirst, (String) captured, continuation, 17).invokeSuspend(unit);
				}
			case 18:
				{
					ads_mobile_sdk.cy0 webView = (ads_mobile_sdk.cy0) receiver;
					Continuation continuation = (Continuation) completion;
					SuspendTaskLambda lambda = new SuspendTaskLambda((wr3) captured, continuation, 18);
					lambda.capturedFirst = webView;
					lambda.invokeSuspend(unit);
					return unit;
				}
			case 19:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda((ads_mobile_sdk.nj3) this.capturedFirst, (Context) captured, continuation, 19).invokeSuspend(unit);
					return unit;
				}
			case 20:
				{
					ads_mobile_sdk.td1 source = (ads_mobile_sdk.td1) receiver;
					Continuation continuation = (Continuation) completion;
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.td0) captured, continuation, 20);
					lambda.capturedFirst = source;
					// Returns the built frame result to the caller.
					return lambda.invokeSuspend(unit);
				}
			case 21:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (String) captured, 21).invokeSuspend(unit);
					return unit;
				}
			case 22:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (PendingResult) captured, 22).invokeSuspend(unit);
					return unit;
				}
			case 23:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda((ads_mobile_sdk.uo2) this.capturedFirst, (SessionListener) captured, continuation, 23).invokeSuspend(unit);
					return unit;
				}
			case 24:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					new SuspendTaskLambda((JsonData) this.capturedFirst, (ads_mobile_sdk.it1) captured, continuation, 24).invokeSuspend(unit);
					return unit;
				}
			case 25:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					return new SuspendTaskLambda((ads_mobile_sdk.b82) this.capturedFirst, (ads_mobile_sdk.q6) captured, continuation, 25).invokeSuspend(unit);
				}
			case 26:
				{
					CoroutineScope scope = (CoroutineScope) receiver;
					Continuation continuation = (Continuation) completion;
					return new SuspendTaskLambda((ViewParent) this.capturedFirst, (ads_mobile_sdk.v82) captured, continuation, 26).invokeSuspend(unit);
				}
			// Any label without its own case, including 27, binds the receiver as the web view and
			// stores the captured presenter on it.
			default:
				{
					ads_mobile_sdk.cy0 webView = (ads_mobile_sdk.cy0) receiver;
					Continuation continuation = (Continuation) completion;
					SuspendTaskLambda lambda = new SuspendTaskLambda((AdPresenter) captured, continuation, 27);
					lambda.capturedFirst = webView;
					lambda.invokeSuspend(unit);
					return unit;
				}
		}
	}

	/**
	 * Each case starts with throwOnFailure, which rethrows when the resumed result carries a
	 * failure, so no body runs on a failed resumption.
	 */
	@Override
	public final Object invokeSuspend(Object result) {
		// Rethrows checked exceptions from the bodies without declaring them.
		try {
			int label = this.label;
			// Starts false. Label 5 returns it as its negative answer, and label 13 sets it when
			// publisher-side rendering of the attribution is enabled.
			boolean publisherRendering = false;
			// Stays null unless label 25's finish call completes, so a null result signals that
			// the session finish failed and was logged.
			Unit finished = null;
			switch (label) {
				case 0:
					{
						ResultKt.throwOnFailure(result);
						Context context = ((InfoFragmentImpl) this.capturedFirst).fragment.requireContext();
						Location location = (Location) this.capturedSecond;
						// Below API 34 the geoid correction is computed here; from API 34 the work
						// is handed to the platform helper in the else branch.
						if (Build.VERSION.SDK_INT < 34) {
							GeoidConverter converter;
							// Lazily creates one shared converter under the holder's lock, so
							// concurrent first calls cannot build two converters with separate
							// tile caches.
							synchronized (ConverterHolder.lock) {
								converter = ConverterHolder.instance;
								if (converter == null) {
									converter = new GeoidConverter(4);
									ConverterHolder.instance = converter;
								}
							}
							double latitude = location.getLatitude();
							// Rejects NaN, infinite or out-of-range latitude; for example 91.0
							// fails because its magnitude exceeds 90. Longitude is checked the
							// same way against 180.
							if (!(!Double.isInfinite(latitude) && !Double.isNaN(latitude) && Math.abs(latitude) <= 90.0d)) {
								throw new IllegalArgumentException(String.format("Invalid latitude: %f", location.getLatitude()));
							}
							double longitude = location.getLongitude();
							if (!(!Double.isInfinite(longitude) && !Double.isNaN(longitude) && Math.abs(longitude) <= 180.0d)) {
								throw new IllegalArgumentException(String.format("Invalid longitude: %f", location.getLongitude()));
							}
							// A location without an altitude, or with a non-finite one, has
							// nothing to correct, so both cases throw before any database access.
							Conditions.check("Missing altitude above WGS84", location.hasAltitude());
							if (!Double.isFinite(location.getAltitude())) {
								throw new IllegalArgumentException(String.format("Invalid altitude above WGS84: %f", location.getAltitude()));
							}
							MapParamsData mapParamsData;
							// Map parameters are read from the database once and then kept in a
							// static field. The lock stops parallel callers from loading them
							// twice.
							synchronized (GeoidHeightMap.paramsLock) {
								mapParamsData = GeoidHeightMap.params;
								if (mapParamsData == null) {
									LocalDatabase database = (LocalDatabase) GeoidHeightMap.getDatabase(context).mapParamsDao().database;
									DispatchFunction dispatchFunction = new DispatchFunction(12);
									database.checkAccess();
									database.checkTransaction();
									// Runs the load synchronously. A missing row is turned into an
									// IOException, which leaves the cached field null so a later
									// call retries.
									MapParams mapParams = (MapParams) BlockingRunner.run(new LoadTask(database, dispatchFunction, null, 7));
									if (mapParams == null) {
										throw new IOException("Unable to load map parameters from raw assets.");
									}
									mapParamsData = mapParams.mapParams_;
									GeoidHeightMap.params = mapParamsData;
								}
							}
							long cellId = GeoMath.cellId(location.getLatitude(), location.getLongitude());
							// Shift binds looser than subtraction, so this is 1 << (30 -
							// mapLevel): the width of one map cell in leaf i/j units, for example
							// 1 << 20 = 1048576 when mapLevel is 10.
							int cellSize = 1 << 30 - mapParamsData.mapLevel();
							long mapCellId = GeoMath.parent(mapParamsData.mapLevel(), cellId);
							// The top three bits of the cell id give the cube face number, 0 to 5.
							int face = (int) (cellId >>> 61);
							// i is taken from the bits above 33 of the packed value and j from
							// bits 2 to 32. Both are leaf coordinates in the range 0 to 2^30 - 1.
							int cellI = (int) (GeoMath.packedIJ(cellId) >>> 33);
							int cellJ = (int) (GeoMath.packedIJ(cellId) >>> 2 & 0x7fffffffL);
							int nextI = cellI + cellSize;
							int nextJ = cellSize + cellJ;
							long[] cellIds;
							// 1073741824 is 2^30, the width of a face. When both steps of one cell
							// stay inside it, the three neighbours lie on the same face and are
							// built directly from face, i and j.
							if (nextI < 1073741824 && nextJ < 1073741824) {
								long eastId = GeoMath.fromFaceIJ(face, nextI, cellJ);
								long eastCell = GeoMath.parent(mapParamsData.mapLevel(), eastId);
								long northId = GeoMath.fromFaceIJ(face, cellI, nextJ);
								long northCell = GeoMath.parent(mapParamsData.mapLevel(), northId);
								long cornerId = GeoMath.fromFaceIJ(face, nextI, nextJ);
								// The order is origin, +i, +j, then the +i+j corner. The
								// interpolation below relies on this order, reading the heights as
								// h00, h10, h01 and h11.
								cellIds = new long[]{mapCellId, eastCell, northCell, GeoMath.parent(mapParamsData.mapLevel(), cornerId)};
							} else {
								// The neighbouring cells lie across a cube face edge.
								cellIds = new long[4];
								// The first call fills cellIds with the four edge neighbours of
								// the map cell. They are copied into locals because the array is
								// reused as scratch space straight after.
								GeoMath.edgeNeighbors(mapCellId, cellIds);
								long neighbor0 = cellIds[0];
								long neighbor1 = cellIds[1];
								long neighbor2 = cellIds[2];
								long neighbor3 = cellIds[3];
								long[] neighbors = new long[4];
								GeoMath.edgeNeighbors(neighbor0, neighbors);
								// cellIds and neighbors are filled alternately with neighbour
								// sets, and sharedNeighbor picks a cell that is shared with the
								// map cell.
								GeoMath.edgeNeighbors(neighbor1, cellIds);
								long shared0 = GeoidConverter.sharedNeighbor(mapCellId, cellIds, neighbors);
								GeoMath.edgeNeighbors(neighbor2, neighbors);
								long shared1 = GeoidConverter.sharedNeighbor(mapCellId, cellIds, neighbors);
								GeoMath.edgeNeighbors(neighbor3, cellIds);
								long shared2 = GeoidConverter.sharedNeighbor(mapCellId, cellIds, neighbors);
								// Face parity decides whether stepping past the edge in i or in j
								// lands on a shared neighbour; the plain edge neighbour is used
								// when no step crosses.
								int faceParity = face % 2;
								long eastCell;
								if (faceParity == 1 && nextI >= 1073741824) {
									eastCell = shared0;
								} else {
									eastCell = neighbor1;
								}
								long northCell;
								if (faceParity == 0 && nextJ >= 1073741824) {
									northCell = shared2;
								} else {
									northCell = neighbor2;
								}
								// The corner keeps neighbor1 when the east pick is shared0.
								// Otherwise it becomes neighbor2 if the north pick is shared2,
								// else shared1.
								if (eastCell != shared0) {
									if (northCell == shared2) {
										neighbor1 = neighbor2;
									} else {
										neighbor1 = shared1;
									}
								}
								cellIds[0] = mapCellId;
								cellIds[1] = eastCell;
								cellIds[2] = northCell;
								cellIds[3] = neighbor1;
							}
							// The tile cache belongs to the shared converter, so decoded tiles
							// outlive this call and are reused by later locations.
							LruCache lruCache = (LruCache) ((GeoidHeightMap) converter.heightMap).tileCache;
							// Returning null makes this label's result null instead of Unit, and
							// no altitude is written.
							if (cellIds.length != 4) {
								TileChecks.reportInvalid();
								return null;
							}
							int length = cellIds.length;
							for (int index = 0; index < length; index++) {
								long id = cellIds[index];
								// A cell's level is 30 for an odd id, otherwise 30 minus half its
								// trailing-zero count. For example, 40 trailing zeros give level
								// 10. Every id must sit at the map level or the lookup is
								// abandoned.
								if ((((int) id & 1) != 0 ? 30 : 30 - (Long.numberOfTrailingZeros(id) >> 1)) != mapParamsData.mapLevel()) {
									TileChecks.reportInvalid();
									return null;
								}
							}
							double[] heights = new double[cellIds.length];
							// The first attempt reads heights only from tiles already cached; the
							// slow path below runs only when that fails.
							if (!GeoidHeightMap.fillHeights(mapParamsData, new LoaderFunction(lruCache, 23), cellIds, heights)) {
								int tileCount = cellIds.length;
								long[] tileIds = new long[tileCount];
								for (int index = 0; index < tileCount; index++) {
									long id = cellIds[index];
									// Each map cell is mapped to the cache tile that contains it.
									// Neighbouring cells often share a tile, so the list may hold
									// duplicates.
									tileIds[index] = GeoMath.parent(mapParamsData.cacheTileLevel(), id);
								}
								Tile[] tiles = new Tile[tileCount];
								String[] diskTokens = new String[tileCount];
								for (int index = 0; index < tileCount; index++) {
									// A null token means the slot has not been handled yet. Slots
									// filled by the duplicate pass below are skipped, so each
									// distinct tile is looked up in the cache only once.
									if (diskTokens[index] == null) {
										tiles[index] = (Tile) lruCache.get(tileIds[index]);
										long tileId = tileIds[index];
										long diskTileId = GeoMath.parent(mapParamsData.diskTileLevel(), tileId);
										String token;
										// A disk tile id of zero gets the fixed token X instead of
										// a hex string.
										if (diskTileId == 0L) {
											token = "X";
										} else {
											// The id is written as 16 lowercase hex digits and
											// trailing zeros are stripped. For example
											// 0x1230000000000000 gives 1230000000000000, which
											// becomes token 123.
											String hex = Long.toHexString(diskTileId).toLowerCase(Locale.US);
											if (hex.length() < 16) {
												StringBuilder builder = new StringBuilder(16);
												for (int padding = hex.length(); padding < 16; padding++) {
													builder.append('0');
												}
												hex = builder.append(hex).toString();
											}
											token = hex.replaceAll("0*$", "");
										}
										diskTokens[index] = token;
										// Later slots with the same tile id take this slot's
										// cached tile and token.
										for (int other = index + 1; other < tileCount; other++) {
											if (tileIds[other] == tileIds[index]) {
												tiles[other] = tiles[index];
												diskTokens[other] = diskTokens[index];
											}
										}
									}
								}
								// Every slot whose tile was not found in the cache is rebuilt from
								// the disk tile that holds it.
								for (int index = 0; index < tileCount; index++) {
									if (tiles[index] == null) {
										DaoHolder tilesDao = GeoidHeightMap.getDatabase(context).tilesDao();
										String token = diskTokens[index];
										LocalDatabase database = (LocalDatabase) tilesDao.database;
										DiskTokenKey diskTokenKey = new DiskTokenKey(token, 1);
										database.checkAccess();
										database.checkTransaction();
										// A missing disk tile logs the token and ends the body
										// with a null result.
										DiskTile diskTile = (DiskTile) BlockingRunner.run(new LoadTask(database, diskTokenKey, null, 7));
										if (diskTile == null) {
											DiskLog.warn(diskTokens[index], "Unable to read disk tile of disk token: ");
											return null;
										}
										Tile diskTileData = diskTile.tile;
										// The tile holds 4^(mapLevel - cacheTileLevel) map cells;
										// for example, levels 10 and 7 give 1 << 6 = 64 values.
										// The three arrays are reused for every tile decoded from
										// this disk tile.
										int valueCount = 1 << (mapParamsData.mapLevel() - mapParamsData.cacheTileLevel()) * 2;
										long[] valueIds = new long[valueCount];
										double[] values = new double[valueCount];
										byte[] bytes = new byte[valueCount];
										LoaderFunction loaderFunction = new LoaderFunction(diskTileData, 24);
										// One disk tile can cover several cache tiles, so all
										// still-empty slots with the same token are decoded during
										// this single disk read.
										for (int current = index; current < tileCount; current++) {
											if (Objects.equals(diskTokens[current], diskTokens[index]) && tiles[current] == null) {
												long tileId = tileIds[current];
												// tileId minus its lowest set bit is the start of
												// its id range, and adding the lowest set bit of a
												// map-level cell gives the tile's first child at the
												// map level.
												long valueId = (1L << (30 - mapParamsData.mapLevel()) * 2) + (tileId - (-tileId & tileId));
												for (int value = 0; value < valueCount; value++) {
													valueIds[value] = valueId;
													// Adding twice the lowest set bit moves to the next
													// cell at the same level in id order, so the loop
													// lists all valueCount children.
													valueId += (-valueId & valueId) << 1;
												}
												// A failure to decode heights from the disk tile is
												// logged as a corrupted token and ends the body with
												// null.
												if (!GeoidHeightMap.fillTileHeights(mapParamsData, loaderFunction, valueIds, values)) {
													DiskLog.warn(diskTokens[current], "Corrupted disk tile of disk token: ");
													return null;
												}
												for (int value = 0; value < valueCount; value++) {
													// Heights are stored as bytes by scaling by 255 and
													// rounding; for example 0.5 gives 127.5, which
													// rounds to 128.
													bytes[value] = (byte) (int) Math.round(values[value] * 255.0);
												}
												TileBuilder builder = Tile.newBuilder();
												ByteData data = ByteDataFactory.copyFrom(bytes, 0, valueCount);
												// The builder copies its message before writing
												// whenever the current instance is immutable, so a
												// shared default instance is never changed.
												if (!builder.instance.isMutable()) {
													ProtoMessage copy = builder.defaultInstance.newMutableInstance();
													ProtoMessage original = builder.instance;
													SchemaRegistry registry = SchemaRegistry.instance;
													registry.schemaFor(copy.getClass()).mergeFrom(copy, original);
													builder.instance = copy;
												}
												((Tile) builder.instance).setData(data);
												// The built message is frozen before it is shared,
												// and one that fails the initialization check throws
												// instead of being cached.
												boolean mutable = builder.instance.isMutable();
												ProtoMessage built = builder.instance;
												if (mutable) {
													built.makeImmutable();
													built = builder.instance;
												}
												if (!ProtoMessage.isInitialized(built, true)) {
													throw new InvalidDataException();
												}
												tiles[current] = (Tile) built;
												// Duplicate slots take the new tile too, so later
												// outer iterations skip them instead of reading the
												// disk again.
												for (int other = current + 1; other < tileCount; other++) {
													if (tileIds[other] == tileIds[current]) {
														tiles[other] = tiles[current];
													}
												}
												// The cache is keyed by cache-tile id, so the next
												// location in the same tile takes the fast path.
												lruCache.put(tileIds[current], tiles[current]);
											}
										}
									}
								}
								// The second attempt reads from the tiles just assembled, matched
								// to cells by index through tileIds.
								if (!GeoidHeightMap.fillHeights(mapParamsData, new IndexedLoader(13, tileIds, tiles), cellIds, heights)) {
									GeoidLog.error("Unable to calculate geoid heights from raw assets.");
									return null;
								}
							}
							double height00 = heights[0];
							double height10 = heights[1];
							double height01 = heights[2];
							double height11 = heights[3];
							long positionId = GeoMath.cellId(location.getLatitude(), location.getLongitude());
							double size = 1 << 30 - mapParamsData.mapLevel();
							// This is the position's offset inside its map cell as a fraction. For
							// example, with size 1048576 and an i remainder of 262144, fractionI
							// is 0.25.
							double fractionI = (int) (GeoMath.packedIJ(positionId) >>> 33) % size / size;
							double fractionJ = (int) (GeoMath.packedIJ(positionId) >>> 2 & 0x7fffffffL) % size / size;
							// Bilinear interpolation of the geoid height between the four cells.
							double mslAltitude = location.getAltitude()
									- ((height11 - height10 - height01 + height00) * fractionI * fractionJ + ((height01 - height00) * fractionJ + ((height10 - height00) * fractionI + height00)));
							// The MSL value goes into the platform field on API 34 and up, and
							// otherwise into the location's extras under the androidx key.
							int sdk = Build.VERSION.SDK_INT;
							if (sdk >= 34) {
								LocationApi34.setMslAltitude(location, mslAltitude);
							} else {
								Extras.getExtras(location).putDouble("androidx.core.location.extra.MSL_ALTITUDE", mslAltitude);
							}
							// From API 26 the platform accuracy check is used; before that, the
							// presence of a vertical-accuracy field is checked through Extras.
							if (sdk >= 26 ? Verticals.hasVerticalAccuracy(location) : Extras.hasField(location, "verticalAccuracy")) {
								double verticalAccuracy = Extras.getVerticalAccuracy(location);
								if (!Double.isInfinite(verticalAccuracy) && !Double.isNaN(verticalAccuracy) && verticalAccuracy >= 0.0) {
									// Vertical accuracy and model error are combined as a root sum
									// of squares; for example 3 m and 4 m give 5 m. A negative or
									// non-finite accuracy leaves the MSL accuracy unset.
									float accuracy = (float) Math.hypot(verticalAccuracy, mapParamsData.modelErrorMeters());
									if (sdk >= 34) {
										LocationApi34.setMslAltitudeAccuracy(location, accuracy);
									} else {
										Extras.getExtras(location).putFloat("androidx.core.location.extra.MSL_ALTITUDE_ACCURACY", accuracy);
									}
								}
							}
						} else {
							// API 34 and above use the platform helper instead of the local grid.
							LocationApi34.addMslAltitude(context, location);
						}
						return Unit.INSTANCE;
					}
				case 1:
					{
						ResultKt.throwOnFailure(result);
						CoroutineScope coroutineScope = (CoroutineScope) this.capturedFirst;
						LifecycleHolder lifecycleHolder = (LifecycleHolder) this.capturedSecond;
						LifecycleHandle lifecycle = lifecycleHolder.lifecycle;
						// The observer is added only when the lifecycle state is not ordered
						// before INITIALIZED. Otherwise the scope's job is cancelled; a scope
						// without a job is left alone.
						if (((LifecycleRegistryImpl) lifecycle).state.compareTo(LifecycleState.INITIALIZED) >= 0) {
							lifecycle.addObserver(lifecycleHolder);
						} else {
							Job job = (Job) coroutineScope.getCoroutineContext().get(JobKey.INSTANCE);
							if (job != null) {
								job.cancel(null);
							}
						}
						return Unit.INSTANCE;
					}
				case 2:
					{
						ResultKt.throwOnFailure(result);
						CoroutineScope coroutineScope = (CoroutineScope) this.capturedFirst;
						throw null;
					}
				case 3:
					{
						QiblaHolder qiblaHolder = (QiblaHolder) this.capturedFirst;
						ResultKt.throwOnFailure(result);
						// A CancellationException while loading is caught and logged, not
						// rethrown, so this body still returns Unit after a cancel.
						try {
							DebugLog.log(qiblaHolder, "update qibla texture do work");
							((TextureRef) this.capturedSecond).texture = Textures.load(qiblaHolder.context, R.drawable.compass_qibla);
						} catch (CancellationException e) {
							DebugLog.log(qiblaHolder, "update qibla texture catch");
						} finally {
							DebugLog.log(qiblaHolder, "update qibla texture finally");
						}
						return Unit.INSTANCE;
					}
				case 4:
					{
						ResultKt.throwOnFailure(result);
						// The scope must carry a dispatcher; requireNonNull throws if the
						// interceptor element is absent.
						ContextElement element = ((CoroutineScope) this.capturedFirst).getCoroutineContext().get(Interceptors.key);
						Objects.requireNonNull(element);
						CoroutineDispatch dispatcher = (CoroutineDispatch) element;
						ResultSlot resultSlot = new CompletableResult();
						DetachedScope scope = DetachedScope.INSTANCE;
						StartMode start = StartMode.UNDISPATCHED;
						Function2 block = (Function2) this.capturedSecond;
						// The block is started undispatched in a detached scope on the scope's own
						// dispatcher, and it completes resultSlot.
						Launcher.launch(scope, dispatcher, start, new Dispatched(resultSlot, block, null, 10));
						Object value;
						// The loop waits on the dispatcher until the slot completes; an
						// interruption restarts the wait instead of ending it.
						while (!resultSlot.isCompleted()) {
							try {
								// Lets the compiler accept the InterruptedException handler below.
								if (false) {
									throw (InterruptedException) null;
								}
								value = Blocking.await(dispatcher, new Runner(resultSlot, null, 4));
							} catch (InterruptedException e) {
								continue;
							}
							return value;
						}
						// Reached only when the slot was already complete before any wait, so the
						// stored result is read directly.
						value = resultSlot.getResult();
						return value;
					}
				case 5:
					{
						ResultKt.throwOnFailure(result);
						ViewSpec current = (ViewSpec) this.capturedFirst;
						ViewSpec other = (ViewSpec) this.capturedSecond;
						// True only when both specs are the same reference and the captured one is
						// neither a default nor a fallback spec; for example, two distinct but
						// equal specs give false.
						return !(other instanceof DefaultViewSpec) && !(other instanceof FallbackViewSpec) && current == other ? true : publisherRendering;
					}
				case 6:
					{
						ResultKt.throwOnFailure(result);
						BannerHost bannerHost = (BannerHost) this.capturedFirst;
						BannerAd bannerAd = (BannerAd) this.capturedSecond;
						int layoutId = BannerHost.layoutId;
						Context context = bannerHost.getContext();
						Activity activity;
						if (context instanceof Activity) {
							activity = (Activity) context;
						} else {
							activity = null;
						}
						// Clears the host before storing the new ad, so only one banner view is
						// attached at a time.
						bannerHost.removeAllViews();
						bannerHost.bannerAd = bannerAd;
						ads_mobile_sdk.tl banner = (ads_mobile_sdk.tl) bannerAd;
						AdHelper adHelper = banner.b_4().l();
						View bannerView = banner.c;
						bannerHost.adHelper = adHelper;
						bannerHost.applyAdHelper();
						// The activity hook runs only when the host's context is itself an
						// Activity.
						if (activity != null) {
							AdsInitializer.instance.getClass();
							((ads_mobile_sdk.g0) ((ads_mobile_sdk.sb0) ads_mobile_sdk.ru0.a()).E.get()).a$1(activity, 4);
						}
						// Android refuses to add a view that already has a parent, so the banner
						// view is detached from its old group first and a message is logged.
						ViewParent parent = bannerView.getParent();
						if (parent instanceof ViewGroup) {
							ads_mobile_sdk.nw.c("Banner view provided from " + banner.a_3().getResponseInfo().b()
									+ " already has a parent view. Removing its old parent.", null);
							((ViewGroup) parent).removeView(bannerView);
						}
						bannerHost.addView(bannerView);
						return Unit.INSTANCE;
					}
				case 7:
					// Stores the captured value in a field of the web view's state object.
					ResultKt.throwOnFailure(result);
					((ads_mobile_sdk.cy0) this.capturedFirst).b().q = (ads_mobile_sdk.hr1) this.capturedSecond;
					return Unit.INSTANCE;
				case 8:
					ResultKt.throwOnFailure(result);
					// Entering the monitor waits until any other holder releases it; nothing runs
					// inside.
					synchronized ((ads_mobile_sdk.ph0) this.capturedFirst) {
					}
					return Unit.INSTANCE;
				case 9:
					{
						ResultKt.throwOnFailure(result);
						ads_mobile_sdk.ry0 state = ((ads_mobile_sdk.cy0) this.capturedFirst).b();
						boolean enabled = ((ads_mobile_sdk.xv) this.capturedSecond).u;
						// Writes the captured enabled flag through the fourth property delegate of
						// the state object.
						state.o.setValue(state, ads_mobile_sdk.ry0.w[3], enabled);
						return Unit.INSTANCE;
					}
				case 10:
					{
						// Sets the captured atomic flag and then shows the view, since 0 is
						// View.VISIBLE.
						ResultKt.throwOnFailure(result);
						((ads_mobile_sdk.h33) this.capturedFirst).c.h.getAndSet(true);
						((ads_mobile_sdk.cy0) this.capturedSecond).setVisibility(0);
						return Unit.INSTANCE;
					}
				case 11:
					{
						ResultKt.throwOnFailure(result);
						// Reads the URL once, so a null URL leaves the subtitle unchanged.
						String url = ((ads_mobile_sdk.cy0) this.capturedFirst).getUrl();
						Unit subtitleSet;
						if (url != null) {
							((Toolbar) this.capturedSecond).setSubtitle(url);
							subtitleSet = Unit.INSTANCE;
						} else {
							subtitleSet = null;
						}
						return subtitleSet;
					}
				case 12:
					{
						ResultKt.throwOnFailure(result);
						SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) this.capturedFirst;
						// Hands the database receiver to the captured object's static handler.
						ads_mobile_sdk.j42.a((ads_mobile_sdk.j42) this.capturedSecond, sqLiteDatabase);
						return Unit.INSTANCE;
					}
				case 13:
					{
						ResultKt.throwOnFailure(result);
						ads_mobile_sdk.iw1 adContainer = (ads_mobile_sdk.iw1) this.capturedFirst;
						ads_mobile_sdk.ew1 adRenderer = (ads_mobile_sdk.ew1) this.capturedSecond;
						// The attribution object is read from the container's config. A null
						// config or a failed read both count as having no attribution.
						JsonData config = adContainer.h;
						ads_mobile_sdk.it1 settings = adContainer.c;
						JsonData attribution;
						if (config != null) {
							try {
								attribution = config.getObject("attribution");
							} catch (Exception e) {
								attribution = null;
							}
						} else {
							attribution = null;
						}
						ViewGroup attributionGroup;
						// The labelled blocks yield the attribution frame only when
						// allow_pub_rendering is true and the renderer's view for key 3011 is an
						// AdChoicesFrame. A false flag or a failed read exits through notAllowed
						// and leaves the group null.
						found: {
							notAllowed: {
								if (attribution != null) {
									try {
										if (!attribution.get("allow_pub_rendering").asBoolean()) {
											break notAllowed;
										}
									} catch (Exception e) {
										break notAllowed;
									}
									View view = adRenderer.b("3011");
									if (view instanceof AdChoicesFrame) {
										attributionGroup = (AdChoicesFrame) view;
										break found;
									}
								}
							}
							attributionGroup = null;
						}
						if (attributionGroup != null) {
							publisherRendering = true;
						}
						View adView = adRenderer.c();
						Context context;
						if (adView != null) {
							context = adView.getContext();
						} else {
							context = null;
						}
						if (context != null) {
							// -2 is WRAP_CONTENT. The rules 9 to 12 are RelativeLayout's
							// ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, ALIGN_PARENT_TOP and
							// ALIGN_PARENT_BOTTOM.
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
							View choicesView = settings.t;
							if (choicesView != null) {
								if (!publisherRendering) {
									Alignment alignment = settings.u;
									if (alignment != null) {
										// Switch-map cases 1 to 4 pin the view to the top-left,
										// bottom-left, bottom-right and top-right corners. Other
										// values add no rule.
										switch (AlignmentSwitchMap.$SwitchMap$unnamed$Alignment[alignment.ordinal()]) {
											case 1:
												layoutParams.addRule(10);
												layoutParams.addRule(9);
												break;
											case 2:
												layoutParams.addRule(12);
												layoutParams.addRule(9);
												break;
											case 3:
												layoutParams.addRule(12);
												layoutParams.addRule(11);
												break;
											case 4:
												layoutParams.addRule(10);
												layoutParams.addRule(11);
												break;
											default:
												break;
										}
										choicesView.setLayoutParams(layoutParams);
									}
								}
							} else {
								// With no ready-made view, one is built from the choices settings,
								// and its content description comes from a flag with the default
								// Ad Choices Icon.
								ads_mobile_sdk.rd1 choices = settings.h;
								if (choices == null) {
									choicesView = null;
								} else {
									if (!publisherRendering) {
										Alignment alignment = choices.g;
										switch (AlignmentSwitchMap.$SwitchMap$unnamed$Alignment[alignment.ordinal()]) {
											case 1:
												layoutParams.addRule(10);
												layoutParams.addRule(9);
												break;
											case 2:
												layoutParams.addRule(12);
												layoutParams.addRule(9);
												break;
											case 3:
												layoutParams.addRule(12);
												layoutParams.addRule(11);
												break;
											case 4:
												layoutParams.addRule(10);
												layoutParams.addRule(11);
												break;
											default:
												break;
										}
									}
									choicesView = new ads_mobile_sdk.t61(context, choices, layoutParams);
									ads_mobile_sdk.ov flags = adContainer.d;
									choicesView.setContentDescription((String) flags.a("gads:ad_choices_content_description",
											"Ad Choices Icon", ads_mobile_sdk.z.a$22));
								}
							}
							if (choicesView != null) {
								// The choices view is detached from any earlier parent before
								// being re-added, for the same single-parent rule as the banner.
								ViewGroup viewGroup = (ViewGroup) choicesView.getParent();
								if (viewGroup != null) {
									viewGroup.removeView(choicesView);
								}
								// With publisher rendering the view replaces the contents of the
								// attribution frame. Otherwise it is wrapped in a new full-size
								// frame added to the renderer's root group, if one exists.
								if (publisherRendering) {
									if (attributionGroup != null) {
										attributionGroup.removeAllViews();
									}
									if (attributionGroup != null) {
										attributionGroup.addView(choicesView);
									}
								} else {
									AdChoicesFrame choicesFrame = new AdChoicesFrame(context);
									choicesFrame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
									choicesFrame.addView(choicesView);
									ViewGroup rootGroup = adRenderer.d();
									if (rootGroup != null) {
										rootGroup.addView(choicesFrame);
									}
								}
								// The final choices view is registered with the renderer under key
								// 3012.
								adRenderer.a(choicesView, "3012");
							}
						}
						// Only a ViewGroup under key 3010 can hold media, so any other view type
						// is treated as no media group.
						View mediaView = adRenderer.b("3010");
						ViewGroup mediaGroup;
						if (mediaView instanceof ViewGroup) {
							mediaGroup = (ViewGroup) mediaView;
						} else {
							mediaGroup = null;
						}
						// The media task is launched before the checks below, so it runs whether
						// or not the group is null.
						Launcher.launchWithDefaults(adContainer.b, null, null, new LoadTask(adContainer, mediaGroup, null, 26), 3);
						if (mediaGroup != null) {
							// When the container accepts the group, the web view gets a renderer
							// callback. Otherwise the group is cleared and filled with the
							// fallback image, if one is loaded.
							if (adContainer.a(mediaGroup)) {
								ads_mobile_sdk.cy0 adWebView = settings.j;
								if (adWebView != null) {
									adWebView.u = new ViewCallback(adRenderer, 16);
								}
							} else {
								mediaGroup.removeAllViews();
								View rendererView = adRenderer.c();
								if (rendererView != null) {
									Context imageContext = rendererView.getContext();
									ads_mobile_sdk.we1 images = adContainer.e;
									ads_mobile_sdk.zf1 image = images.a.f;
									Drawable drawable;
									if (image != null) {
										drawable = image.a;
									} else {
										drawable = null;
									}
									if (drawable != null) {
										ImageView imageView = new ImageView(imageContext);
										imageView.setImageDrawable(drawable);
										ImageView.ScaleType scaleType = adRenderer.e();
										// Uses the renderer's scale type when it gives one, else
										// the container's static default.
										imageView.setScaleType(scaleType == null ? ads_mobile_sdk.iw1.i : scaleType);
										imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
										mediaGroup.addView(imageView);
									}
								}
							}
						}
						return Unit.INSTANCE;
					}
				case 14:
					// Stores the captured value directly on the web view.
					ResultKt.throwOnFailure(result);
					((ads_mobile_sdk.cy0) this.capturedFirst).q = (ads_mobile_sdk.gp3) this.capturedSecond;
					return Unit.INSTANCE;
				case 15:
					ResultKt.throwOnFailure(result);
					// Same empty lock entry as label 8, on the captured lock.
					synchronized ((ads_mobile_sdk.ph0) this.capturedFirst) {
					}
					return Unit.INSTANCE;
				case 16:
					{
						ResultKt.throwOnFailure(result);
						View validatorView = (ads_mobile_sdk.cy0) this.capturedFirst;
						// 8 is View.GONE, so the validator is hidden before removal is attempted.
						validatorView.setVisibility(8);
						ads_mobile_sdk.k01 windowHost = (ads_mobile_sdk.k01) this.capturedSecond;
						// Two window managers are gathered: the captured one and, when the
						// renderer's view context is an Activity, that activity's own. Either may
						// be null.
						ViewManager windowManager = (WindowManager) windowHost.b.a.get();
						RendererView rendererView = (RendererView) ((ads_mobile_sdk.zt1) windowHost.c.get()).c.get();
						Context context;
						View view;
						if (rendererView != null && (view = ((ads_mobile_sdk.ew1) rendererView).c()) != null) {
							context = view.getContext();
						} else {
							context = null;
						}
						Context activityContext;
						if (context instanceof Activity) {
							activityContext = (Activity) context;
						} else {
							activityContext = null;
						}
						ViewManager activityWindowManager;
						if (activityContext != null) {
							activityWindowManager = (WindowManager) activityContext.getSystemService(WindowManager.class);
						} else {
							activityWindowManager = null;
						}
						// A null window token means the view is not attached to a window, so
						// removal is skipped and a failure message is logged.
						if (validatorView.getWindowToken() != null) {
							if (windowManager != null) {
								windowManager.removeView(validatorView);
							}
							if (activityWindowManager != null) {
								activityWindowManager.removeView(validatorView);
							}
						} else {
							ads_mobile_sdk.xh3.a(6, null, "Failed to remove validator from WindowManager");
						}
						return Unit.INSTANCE;
					}
				case 17:
					{
						ResultKt.throwOnFailure(result);
						// The deletion runs inside a trace, which is closed on success and closed
						// with the failure on any throw.
						ads_mobile_sdk.d6 cache = ((ads_mobile_sdk.ae2) this.capturedFirst).b;
						String fileName = (String) this.capturedSecond;
						ads_mobile_sdk.fw0 eventName = ads_mobile_sdk.fw0.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE;
						WeakHashMap traces = ads_mobile_sdk.hh3.a;
						ads_mobile_sdk.rg3 trace = ads_mobile_sdk.hh3.a(eventName, EmptyAttributes.INSTANCE, true);
						Object outcome;
						try {
							resolved: {
								// Whether the directory exists is checked once and remembered, and
								// checked again while it is still false. A missing directory gives
								// a failure outcome without touching the file.
								if (!cache.b) {
									cache.b = cache.a.exists();
									if (!cache.b) {
										outcome = new ads_mobile_sdk.ev0("Cache directory not found", 1);
										break resolved;
									}
								}
								// Each failure reason becomes its own failure outcome. A
								// successful delete wraps Unit as the success outcome.
								File file = cache.b(fileName);
								if (file == null) {
									outcome = new ads_mobile_sdk.ev0("Invalid filename", 1);
								} else if (!file.exists()) {
									outcome = new ads_mobile_sdk.ev0("File not found", 1);
								} else if (file.delete()) {
									Unit unit = Unit.INSTANCE;
									outcome = new ads_mobile_sdk.hv0(unit);
								} else {
									outcome = new ads_mobile_sdk.ev0("Failed to delete file", 1);
								}
							}
							// An outcome of the shared base type is handed to the reporting call
							// before the result is returned.
							if (outcome instanceof ads_mobile_sdk.av0) {
								ads_mobile_sdk.xh3.a((ads_mobile_sdk.av0) outcome, false);
							}
						} catch (Throwable failure) {
							try {
								trace.b(failure);
								// The failure is recorded on the trace first. Pass-through errors
								// are rethrown unchanged, and the rest are recorded again and
								// wrapped by type; mv0 failures pass through as they are.
								if (failure instanceof PassThroughError) {
									throw failure;
								}
								trace.a(failure);
								if (failure instanceof WrappedFailure) {
									WrappedFailure wrapped = (WrappedFailure) failure;
									throw new ads_mobile_sdk.uw0(wrapped);
								}
								if (failure instanceof CancellationException) {
									CancellationException cancellation = (CancellationException) failure;
									throw new ads_mobile_sdk.ou0(cancellation);
								}
								if (failure instanceof ads_mobile_sdk.mv0) {
									throw failure;
								}
								throw new ads_mobile_sdk.tu0(failure);
							} catch (Throwable rethrown) {
								// The inner catch closes the trace with the thrown error before it
								// propagates, so the trace is never left open.
								try {
									throw rethrown;
								} finally {
									Extras.closeFinally(trace, rethrown);
								}
							}
						}
						trace.close();
						return outcome;
					}
				case 18:
					// Stores the captured value in a field of the web view's state object.
					ResultKt.throwOnFailure(result);
					((ads_mobile_sdk.cy0) this.capturedFirst).b().r = (wr3) this.capturedSecond;
					return Unit.INSTANCE;
				case 19:
					{
						ResultKt.throwOnFailure(result);
						// Passes the captured context to the target's handler.
						ads_mobile_sdk.mt0 target = (ads_mobile_sdk.nj3) this.capturedFirst;
						Context context = (Context) this.capturedSecond;
						int staticValue = ads_mobile_sdk.nj3.Y;
						target.a(context);
						return Unit.INSTANCE;
					}
				case 20:
					{
						ResultKt.throwOnFailure(result);
						ads_mobile_sdk.td1 frameSource = (ads_mobile_sdk.td1) this.capturedFirst;
						ads_mobile_sdk.td0 frameHolder = (ads_mobile_sdk.td0) this.capturedSecond;
						ads_mobile_sdk.fv2 adFrame = ((ads_mobile_sdk.uo2) frameHolder.k.get()).y;
						// A missing frame throws the uninitialized-property error instead of
						// building a result with null in it.
						if (adFrame == null) {
							LateinitChecks.throwUninitialized("adFrame");
							throw null;
						}
						ads_mobile_sdk.uo2 adSession = (ads_mobile_sdk.uo2) frameHolder.k.get();
						return new ads_mobile_sdk.bt2(frameSource, adFrame, adSession);
					}
				case 21:
					return invokeSuspendLockA(result);
				case 22:
					return invokeSuspendLockB(result);
				case 23:
					{
						// Dropping the job, element and SDK context keys from the context means
						// the launched coroutines do not inherit this coroutine's Job, so they are
						// not its children and outlive its cancellation.
						JobKey jobKey = JobKey.INSTANCE;
						ElementKey elementKey = ElementKey.INSTANCE;
						SdkContextKey sdkContextKey = ads_mobile_sdk.rh3.b;
						ResultKt.throwOnFailure(result);
						ads_mobile_sdk.uo2 adSession = (ads_mobile_sdk.uo2) this.capturedFirst;
						ads_mobile_sdk.vd1 pending = adSession.x;
						// A pending value is handed to two background coroutines and then cleared,
						// so a repeated call takes the else branch instead of delivering it twice.
						if (pending != null) {
							DispatcherSet dispatchers = ads_mobile_sdk.ax0.f;
							SessionListener listener = (SessionListener) this.capturedSecond;
							BackgroundContext background = AppDispatchers.background;
							Launcher.launchWithDefaults(Scopes.create(background.plus(getContext()).minusKey(sdkContextKey).minusKey(elementKey).minusKey(jobKey)), null, null,
									new ads_mobile_sdk.l5(null, pending, listener), 3);
							Launcher.launchWithDefaults(Scopes.create(background.plus(getContext()).minusKey(sdkContextKey).minusKey(elementKey).minusKey(jobKey)), null, null,
									new ads_mobile_sdk.dn2(pending, null, 2), 3);
							adSession.x = null;
						} else {
							DispatcherSet dispatchers = ads_mobile_sdk.ax0.f;
							Launcher.launchWithDefaults(Scopes.create(AppDispatchers.background.plus(getContext()).minusKey(sdkContextKey).minusKey(elementKey).minusKey(jobKey)), null, null,
									new ads_mobile_sdk.eo2(adSession, null, 1), 3);
						}
						return Unit.INSTANCE;
					}
				case 24:
					{
						ResultKt.throwOnFailure(result);
						JsonData config = (JsonData) this.capturedFirst;
						// The value stays as initialized when the config is null, the key is
						// missing, or the value is not a string, since every failure is swallowed.
						String watermark = "";
						if (config != null) {
							try {
								String value = config.get("watermark_overlay_png_base64").asString();
								Objects.requireNonNull(value);
								watermark = value;
							} catch (Exception e) {
							}
						}
						((ads_mobile_sdk.it1) this.capturedSecond).v = watermark;
						return Unit.INSTANCE;
					}
				case 25:
					{
						ResultKt.throwOnFailure(result);
						ads_mobile_sdk.s52 omidState = ((ads_mobile_sdk.b82) this.capturedFirst).f;
						ads_mobile_sdk.q6 omidSession = (ads_mobile_sdk.q6) this.capturedSecond;
						ads_mobile_sdk.ah3 omidLogger = omidState.f;
						ads_mobile_sdk.h52 finishSession = new ads_mobile_sdk.h52(omidSession, 0);
						// The finish call is guarded: any exception is logged under
						// FinishOmidSession and the body returns null instead of throwing.
						try {
							finishSession.invoke();
							finished = Unit.INSTANCE;
						} catch (Exception e) {
							omidLogger.a("FinishOmidSession", (Throwable) e);
						}
						return finished;
					}
				case 26:
					{
						ResultKt.throwOnFailure(result);
						ViewGroup parent = (ViewGroup) (ViewParent) this.capturedFirst;
						ads_mobile_sdk.v82 validatorView = (ads_mobile_sdk.v82) this.capturedSecond;
						// The validator's view is removed from its parent before the rebuild call,
						// which uses the stored context or, if that is null, the field a.
						parent.removeView(validatorView.g());
						Context context = validatorView.M.b();
						return validatorView.a(context == null ? validatorView.a : context);
					}
				default:
					// Used for label 27 and any other unlisted label; stores the captured
					// presenter on the web view receiver.
					ResultKt.throwOnFailure(result);
					((ads_mobile_sdk.cy0) this.capturedFirst).p = (AdPresenter) this.capturedSecond;
					return Unit.INSTANCE;
			}
		} catch (Throwable thrown) {
			// Every throwable, checked or not, leaves as the same object through sneakyThrow, so
			// callers see the original type.
			throw sneakyThrow(thrown);
		}
	}

	// Only acquires and releases the lock.
	private final Object invokeSuspendLockA(Object result) {
		ResultKt.throwOnFailure(result);
		// Entering the monitor waits until any other holder releases it.
		synchronized ((ads_mobile_sdk.ph0) this.capturedFirst) {
		}
		return Unit.INSTANCE;
	}

	// Only acquires and releases the lock.
	private final Object invokeSuspendLockB(Object result) {
		ResultKt.throwOnFailure(result);
		synchronized ((ads_mobile_sdk.ph0) this.capturedFirst) {
		}
		return Unit.INSTANCE;
	}

	/**
	 * Builds the instance that invoke runs. Labels bound to the receiver store value in
	 * capturedFirst, and the others copy this instance's capturedFirst and ignore value.
	 */
	@Override
	public final Continuation create(Object value, Continuation continuation) {
		int label = this.label;
		Object captured = this.capturedSecond;
		switch (label) {
			// Label 0 keeps the fragment and location from this instance, so the scope argument is
			// not used.
			case 0:
				return new SuspendTaskLambda((InfoFragmentImpl) this.capturedFirst, (Location) captured, continuation, 0);
			case 1:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((LifecycleHolder) captured, continuation, 1);
					// For receiver-bound labels the receiver is assigned after construction
					// because this constructor leaves capturedFirst null.
					lambda.capturedFirst = value;
					return lambda;
				}
			case 2:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((SuspendPoint) captured, continuation, 2);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 3:
				return new SuspendTaskLambda((QiblaHolder) this.capturedFirst, (TextureRef) captured, continuation, 3);
			case 4:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((Function2) captured, continuation, 4);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 5:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((ViewSpec) captured, continuation, 5);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 6:
				return new SuspendTaskLambda((BannerHost) this.capturedFirst, (BannerAd) captured, continuation, 6);
			case 7:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.hr1) captured, continuation, 7);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 8:
				return new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (LoadRequest) captured, 8);
			case 9:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.xv) captured, continuation, 9);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 10:
				return new SuspendTaskLambda((ads_mobile_sdk.h33) this.capturedFirst, (ads_mobile_sdk.cy0) captured, continuation, 10);
			case 11:
				return new SuspendTaskLambda((ads_mobile_sdk.cy0) this.capturedFirst, (Toolbar) captured, continuation, 11);
			case 12:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.j42) captured, continuation, 12);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 13:
				return new SuspendTaskLambda((ads_mobile_sdk.iw1) this.capturedFirst, (ads_mobile_sdk.ew1) captured, continuation, 13);
			case 14:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.gp3) captured, continuation, 14);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 15:
				return new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (AdLoadCallback) captured, 15);
			case 16:
				return new SuspendTaskLambda((ads_mobile_sdk.cy0) this.capturedFirst, (ads_mobile_sdk.k01) captured, continuation, 16);
			case 17:
				return new SuspendTaskLambda((ads_mobile_sdk.ae2) this.capturedFirst, (String) captured, continuation, 17);
			case 18:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((wr3) captured, continuation, 18);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 19:
				return new SuspendTaskLambda((ads_mobile_sdk.nj3) this.capturedFirst, (Context) captured, continuation, 19);
			case 20:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((ads_mobile_sdk.td0) captured, continuation, 20);
					lambda.capturedFirst = value;
					return lambda;
				}
			case 21:
				return new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (String) captured, 21);
			case 22:
				return new SuspendTaskLambda(continuation, (ads_mobile_sdk.ph0) this.capturedFirst, (PendingResult) captured, 22);
			case 23:
				return new SuspendTaskLambda((ads_mobile_sdk.uo2) this.capturedFirst, (SessionListener) captured, continuation, 23);
			case 24:
				return new SuspendTaskLambda((JsonData) this.capturedFirst, (ads_mobile_sdk.it1) captured, continuation, 24);
			case 25:
				return new SuspendTaskLambda((ads_mobile_sdk.b82) this.capturedFirst, (ads_mobile_sdk.q6) captured, continuation, 25);
			case 26:
				return new SuspendTaskLambda((ViewParent) this.capturedFirst, (ads_mobile_sdk.v82) captured, continuation, 26);
			default:
				{
					SuspendTaskLambda lambda = new SuspendTaskLambda((AdPresenter) captured, continuation, 27);
					lambda.capturedFirst = value;
					return lambda;
				}
		}
	}

	/**
	 * Sets only the second capture. The caller must assign capturedFirst before invokeSuspend, as
	 * invoke and create do for the receiver-bound labels.
	 */
	public SuspendTaskLambda(Object captured, Continuation continuation, int label) {
		super(2, continuation);
		this.label = label;
		this.capturedSecond = captured;
	}

	/**
	 * Sets both captures in the order first and second, which is the layout most labels use.
	 */
	public SuspendTaskLambda(Object first, Object second, Continuation continuation, int label) {
		super(2, continuation);
		this.label = label;
		this.capturedFirst = first;
		this.capturedSecond = second;
	}

	/**
	 * T is inferred as RuntimeException at the call site, and the cast is erased at run time, so
	 * the original throwable leaves unchanged. The declared return type lets callers write throw
	 * sneakyThrow(...).
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
