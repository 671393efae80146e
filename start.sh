#!/usr/bin/env bash
# The README's start: runs the app under Robolectric with the given requests, e.g.
#   bash start.sh show_banner wait=10 show_interstitial wait=5
# The promo stub server answers for the config's crosspromo_url host: a hosts file and a trust
# store given to the JVM point that name at it (it listens on 127.0.0.1:443, so run as root).
# PROMO_SERVER=off runs the app with no cross promo reachable.
set -euo pipefail
cd "$(dirname "$0")"
dir=target/start
host=ads.promo-service.example
mkdir -p "$dir"
if [ ! -f "$dir/promo.p12" ]; then
    keytool -genkeypair -alias promo -keyalg RSA -dname "CN=$host" -ext "SAN=dns:$host" -validity 3650 \
        -storetype PKCS12 -keystore "$dir/promo.p12" -storepass changeit -keypass changeit >/dev/null
    keytool -exportcert -alias promo -keystore "$dir/promo.p12" -storepass changeit -file "$dir/promo.crt" >/dev/null
    keytool -importcert -noprompt -alias promo -file "$dir/promo.crt" -storetype PKCS12 \
        -keystore "$dir/trust.p12" -storepass changeit >/dev/null
fi
echo "127.0.0.1 $host" > "$dir/hosts"
server=-Dstart.keystore="$dir/promo.p12"
[ "${PROMO_SERVER:-on}" != off ] || server=
mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.args="$*" $server \
    -Dstart.jvm="-Djdk.net.hosts.file=$dir/hosts -Djavax.net.ssl.trustStore=$dir/trust.p12 -Djavax.net.ssl.trustStorePassword=changeit"
